/*
 * Listens to one Facebook interstitial. Without a loader, the ad is shown as soon as it loads and
 * a failure is dropped. With a loader, a loaded ad goes to the loader's onAdLoaded and a failure
 * makes the loader try its next unit.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

// Shows a Facebook interstitial once it has loaded, or hands it to the loader that loads it
class FacebookInterstitialListener implements InterstitialAdListener, Runnable {

    private final InterstitialAd interstitialAd;
    /**
     * Null when the ad stands alone.
     */
    private final AdNetworkLoader loader;

    FacebookInterstitialListener(InterstitialAd interstitialAd) {
        this(interstitialAd, null);
    }

    FacebookInterstitialListener(InterstitialAd interstitialAd, AdNetworkLoader loader) {
        this.interstitialAd = interstitialAd;
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (loader == null) {
            run();
        } else {
            loader.onAdLoaded(this);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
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
