// Stand-in for Facebook Audience Network's AdView: a plain FrameLayout with no ad service behind it. A load answers
// on the main looper, loaded when the placement id has the network's form.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdSettings.answerLoad(new LoadAnswer());
    }

    private class LoadAnswer implements Runnable {

        @Override
        public void run() {
            AdSettings.answer(AdView.this, adListener, AdSettings.loads(placementId));
        }
    }
}
