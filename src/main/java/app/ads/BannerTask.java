package app.ads;

import android.content.Context;
import android.view.WindowManager;

// Puts a banner up; when it fails to load, the other config entry's banner goes up at the same place
class BannerTask extends BannerShowTask {

    private final int loc;

    BannerTask(Context context, WindowManager wm, String net, String adName, WindowManager.LayoutParams params, int loc) {
        super(context, wm, net, adName, params);
        this.loc = loc;
    }

    @Override
    void onAdViewFailed() {
        // a banner that is no longer up was hidden or replaced already
        if (AdConfig.bannerLayout != layout) {
            return;
        }
        new HideBannerTask(wm).run();
        AdConfig.showBannerSafe(context, loc);
    }
}
