package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The two listeners as AdConfig.loadInterstitial joins them to the networks' ads
@RunWith(RobolectricTestRunner.class)
public class InterstitialListenerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void loadGoogle(String id) {
        InterstitialAd inter = new InterstitialAd(app);
        inter.setAdUnitId(id);
        inter.loadAd(new AdRequest.Builder().build());
        // The listener is set after loadAd, and this still works because the load answer is posted
        // to the main looper and reads the listener only when it runs.
        inter.setAdListener(new InterstitialListener(inter));
    }

    private void loadFacebook(String id) {
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(app, id);
        interstitialAd.setAdListener(new FacebookInterstitialListener(interstitialAd));
        interstitialAd.loadAd();
    }

    private Intent shown() {
        // Idling the main looper runs the posted load answers, and with them the listeners' show
        // calls, before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLoadedAdIsShown() {
        loadGoogle("ca-app-pub-1234/5678");
        assertEquals("ca-app-pub-1234/5678", shown().getStringExtra("adUnitId"));

        loadFacebook("123456789_987654321");
        assertEquals("123456789_987654321", shown().getStringExtra("placementId"));
    }

    @Test
    public void anAdThatFailsToLoadIsNotShown() {
        loadGoogle("not-a-unit");
        assertNull(shown());

        loadFacebook("not-a-placement");
        assertNull(shown());
    }
}
