package app.ads;

import android.app.Activity;

// Loads the exit ad that the config names; once loaded it is the one that the exit dialog shows
class ExitAdTask extends AdViewTask {

    private final Activity activity;

    ExitAdTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdConfigResult config = AdConfig.getConfig(activity);
        loadAdView(activity, config.getAdsType(), config.getAdId(), true);
    }

    @Override
    void onAdViewLoaded() {
        AdConfig.exitAdView = adView;
    }
}
