// Stand-in for Google Mobile Ads' AdView: a plain FrameLayout with no ad service behind it. A load answers on the
// main looper, loaded when the unit id has AdMob's form.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerLoad(new LoadAnswer());
    }

    private class LoadAnswer implements Runnable {

        @Override
        public void run() {
            AdRequest.answer(adListener, AdRequest.loads(adUnitId));
        }
    }
}
