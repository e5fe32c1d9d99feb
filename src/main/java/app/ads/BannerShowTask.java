package app.ads;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

// Puts a network's banner up in its own window, in place of the banner that is up
class BannerShowTask extends AdViewTask {

    final Context context;
    final WindowManager wm;
    private final String net;
    private final String adName;
    private final WindowManager.LayoutParams params;
    // the layout that this task put up
    RelativeLayout layout;

    BannerShowTask(Context context, WindowManager wm, String net, String adName, WindowManager.LayoutParams params) {
        this.context = context;
        this.wm = wm;
        this.net = net;
        this.adName = adName;
        this.params = params;
    }

    @Override
    public void run() {
        new HideBannerTask(wm).run();
        View banner = loadAdView(context, net, adName, false);
        if (banner == null) {
            return;
        }
        layout = new RelativeLayout(context);
        layout.addView(banner);
        wm.addView(layout, params);
        AdConfig.bannerLayout = layout;
    }
}
