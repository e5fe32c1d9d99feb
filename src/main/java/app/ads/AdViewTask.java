package app.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

// A task that makes a network's ad view and loads it, the one place where the banners and the exit ad get theirs;
// it hears how the load went from either network
abstract class AdViewTask extends AdListener implements com.facebook.ads.AdListener, Runnable {

    View adView;

    // The network's banner or medium rectangle for adName, loading; null for a network that has no ad view
    View loadAdView(Context context, String net, String adName, boolean rectangle) {
        if (net.equalsIgnoreCase(StringKeys.decode(StringKeys.NETWORK_ADMOB))) {
            AdView view = new AdView(context);
            view.setAdUnitId(adName);
            view.setAdSize(rectangle ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
            view.setAdListener(this);
            view.loadAd(new AdRequest.Builder().build());
            adView = view;
        } else if (net.equalsIgnoreCase(StringKeys.decode(StringKeys.NETWORK_FACEBOOK))) {
            com.facebook.ads.AdView view = new com.facebook.ads.AdView(context, adName, rectangle
                    ? com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            view.setAdListener(this);
            view.loadAd();
            adView = view;
        }
        return adView;
    }

    void onAdViewLoaded() {
    }

    void onAdViewFailed() {
    }

    @Override
    public void onAdLoaded() {
        onAdViewLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        onAdViewFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        onAdViewLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onAdViewFailed();
    }
}
