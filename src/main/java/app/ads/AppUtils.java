package app.ads;

import android.content.Context;
import android.util.Log;

public class AppUtils {

    // Off unless an app sets it
    public static boolean debug = false;

    static void logDebug(String message) {
        Log.d(AdConfig.class.getSimpleName(), message);
    }

    // The country of the device's locale
    static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
