package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

// Shows a Google interstitial once it has loaded, or hands it to the loader that loads it
class InterstitialListener extends AdListener implements Runnable {

    private final InterstitialAd interstitialAd;
    private final AdNetworkLoader loader;

    InterstitialListener(InterstitialAd interstitialAd) {
        this(interstitialAd, null);
    }

    InterstitialListener(InterstitialAd interstitialAd, AdNetworkLoader loader) {
        this.interstitialAd = interstitialAd;
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        if (loader == null) {
            run();
        } else {
            loader.onAdLoaded(this);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (loader != null) {
            loader.loadNextUnit();
        }
    }

    // Shows the ad
    @Override
    public void run() {
        interstitialAd.show();
    }
}
