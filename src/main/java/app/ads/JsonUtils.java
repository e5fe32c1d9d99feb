/*
 * Small org.json helpers: a parse test for object or array text, and keyed reads that fall back to
 * a default.
 */
package app.ads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonUtils {

    // True when the text parses as a JSON object or array
    static boolean isJson(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            // Text that is not an object gets a second try as an array, so "[1,2]" passes while ""
            // and "ads" fail both parses.
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e2) {
                return false;
            }
        }
    }

    static String getString(JSONObject object, String key, String defaultValue) {
        return object.optString(key, defaultValue);
    }

    static int getInt(JSONObject object, String key, int defaultValue) {
        return object.optInt(key, defaultValue);
    }
}
