/*
 * Shows a dialog that holds the exit ad, which is AdConfig.exitAdView when ExitAdTask has loaded
 * one, or else a medium rectangle that this task starts loading; OK finishes the activity.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

// Asks whether to leave the activity, with the exit ad in the dialog: OK finishes the activity, Cancel keeps it
class ExitAdRunnable extends AdViewTask implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final String type;
    private final String adName;

    ExitAdRunnable(Activity activity, String type, String adName) {
        this.activity = activity;
        this.type = type;
        this.adName = adName;
    }

    @Override
    public void run() {
        View exitAd = AdConfig.exitAdView;
        // With no loaded exit ad, the new view goes into the dialog while it is still loading, and
        // it is null for an unknown network; a loaded view is detached from its last dialog first,
        // since a view takes only one parent.
        if (exitAd == null) {
            exitAd = loadAdView(activity, type, adName, true);
        } else if (exitAd.getParent() != null) {
            ((ViewGroup) exitAd.getParent()).removeView(exitAd);
        }
        new AlertDialog.Builder(activity)
                .setView(exitAd)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
