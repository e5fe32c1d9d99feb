// Stand-in for Facebook Audience Network's AdSettings: no ad service is behind it.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

public class AdSettings {

    private static final Pattern PLACEMENT_ID = Pattern.compile("\\d+_\\d+");

    // Every ad of this stand-in is a test ad already: there is no device to mark
    public static void addTestDevice(String deviceIdHash) {
    }

    // Answers a load on the main looper, through the listener that the ad holds by then:
    // loaded when the placement id has the network's form
    static void answerLoad(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    static boolean loads(String placementId) {
        return placementId != null && PLACEMENT_ID.matcher(placementId).matches();
    }

    static void answer(Ad ad, AdListener listener, boolean loaded) {
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded(ad);
        } else {
            listener.onError(ad, new AdError());
        }
    }
}
