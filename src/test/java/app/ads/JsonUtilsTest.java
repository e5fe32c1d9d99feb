/*
 * Pins JsonUtils down. isJson accepts object and array text and rejects empty text and bare words,
 * and the keyed reads return the stored value or, for an absent key, the given default.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void isJsonTakesObjectsAndArraysOnly() {
        assertTrue(JsonUtils.isJson("{\"ads\":{}}"));
        assertTrue(JsonUtils.isJson("[1,2]"));
        assertFalse(JsonUtils.isJson(""));
        assertFalse(JsonUtils.isJson("ads"));
    }

    @Test
    public void keyedValuesOrTheDefaults() throws Exception {
        // The entry holds only id and show_interval, so type and show_start exercise the defaults.
        JSONObject entry = new JSONObject("{\"id\":\"unit\",\"show_interval\":5}");
        assertEquals("unit", JsonUtils.getString(entry, "id", ""));
        assertEquals("", JsonUtils.getString(entry, "type", ""));
        assertEquals(5, JsonUtils.getInt(entry, "show_interval", 1));
        assertEquals(1, JsonUtils.getInt(entry, "show_start", 1));
    }
}
