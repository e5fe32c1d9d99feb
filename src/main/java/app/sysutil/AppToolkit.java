package app.sysutil;

import android.content.Context;

public class AppToolkit {

    // Opens one of the app's preference files
    public static PrefStore getPrefs(Context context, String name, int mode) {
        return new PrefStore(context.getSharedPreferences(name, mode));
    }
}
