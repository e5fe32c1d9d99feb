// Stand-in for Facebook Audience Network's InterstitialAd: no ad service is behind it. A load answers on the main
// looper, loaded when the placement id has the network's form; showing a loaded ad starts an activity that carries
// the placement id.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdSettings.answerLoad(new LoadAnswer());
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        context.startActivity(new Intent("com.facebook.ads.SHOW_INTERSTITIAL")
                .putExtra("placementId", placementId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private class LoadAnswer implements Runnable {

        @Override
        public void run() {
            loaded = AdSettings.loads(placementId);
            AdSettings.answer(InterstitialAd.this, adListener, loaded);
        }
    }
}
