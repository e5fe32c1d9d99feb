// Stand-in for Google Mobile Ads' InterstitialAd: no ad service is behind it. A load answers on the main looper,
// loaded when the unit id has AdMob's form; showing a loaded ad starts an activity that carries the unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerLoad(new LoadAnswer());
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        context.startActivity(new Intent("com.google.android.gms.ads.SHOW_INTERSTITIAL")
                .putExtra("adUnitId", adUnitId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private class LoadAnswer implements Runnable {

        @Override
        public void run() {
            loaded = AdRequest.loads(adUnitId);
            AdRequest.answer(adListener, loaded);
        }
    }
}
