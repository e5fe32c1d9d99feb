package app.ads;

import android.app.Activity;

// Shows an ad type on the UI thread
class ShowAdTask implements Runnable {

    private final Activity activity;
    private final String adName;

    ShowAdTask(Activity activity, String adName) {
        this.activity = activity;
        this.adName = adName;
    }

    @Override
    public void run() {
        AdConfig.showAds(adName, activity);
    }
}
