/*
 * Removes AdConfig.bannerLayout from the window manager and clears it, so a second run, or a run
 * with no banner up, does nothing.
 */
package app.ads;

import android.view.WindowManager;

// Takes the banner that is up down
class HideBannerTask implements Runnable {

    private final WindowManager wm;

    HideBannerTask(WindowManager wm) {
        this.wm = wm;
    }

    @Override
    public void run() {
        if (AdConfig.bannerLayout != null) {
            wm.removeView(AdConfig.bannerLayout);
            AdConfig.bannerLayout = null;
        }
    }
}
