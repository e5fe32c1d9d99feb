package app.sysutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedValuesAreReadBackFromTheSameFileOnly() {
        AppToolkit.getPrefs(context, "ads", 0).getEditor().putString("network", "admob").putInt("shown", 3).save();

        PrefStore prefs = AppToolkit.getPrefs(context, "ads", 0);
        assertEquals("admob", prefs.getString2("network", ""));
        assertEquals(3, prefs.getInt("shown", 0));
        assertEquals("", AppToolkit.getPrefs(context, "other", 0).getString2("network", ""));
    }

    @Test
    public void absentKeysGiveTheDefaults() {
        PrefStore prefs = AppToolkit.getPrefs(context, "ads", 0);
        assertEquals("none", prefs.getString2("network", "none"));
        assertEquals(1, prefs.getInt("show_interval", 1));
        assertFalse(prefs.getBoolean("ads_off", false));
    }
}
