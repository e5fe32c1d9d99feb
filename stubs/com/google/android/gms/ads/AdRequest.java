// Stand-in for Google Mobile Ads' AdRequest: no ad service is behind it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

public final class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private AdRequest() {
    }

    // Answers a load on the main looper, through the listener that the ad holds by then:
    // loaded when the unit id has AdMob's form
    static void answerLoad(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    static boolean loads(String adUnitId) {
        return adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches();
    }

    static void answer(AdListener listener, boolean loaded) {
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        }
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
