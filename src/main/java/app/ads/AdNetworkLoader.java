package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Loads the interstitials of one ad type from its list of ad units, each unit handing on to the next when it fails
public class AdNetworkLoader {

    private static AdsListener listener;

    // the units of the type's config entry, in order: its own first, then the default one
    final ArrayList<JSONObject> adList = new ArrayList<JSONObject>();
    private String adType = "";
    private Activity activity;
    private int nextUnit;
    // shows the interstitial that has loaded and is not shown yet
    private Runnable loadedAd;
    private boolean showWhenLoaded;

    public AdNetworkLoader(JSONObject data, Activity activity, AdsListener listener) {
        setListener(listener);
        init(data, activity);
    }

    public static void setListener(AdsListener listener) {
        AdNetworkLoader.listener = listener;
    }

    public void init(JSONObject data, Activity activity) {
        this.activity = activity;
        adList.clear();
        JSONArray units = data == null ? null : data.optJSONArray(StringKeys.decode(StringKeys.UNITS));
        for (int i = 0; units != null && i < units.length(); i++) {
            JSONObject unit = units.optJSONObject(i);
            if (unit != null) {
                adList.add(unit);
            }
        }
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    public boolean isLoaded() {
        return loadedAd != null;
    }

    public void loadAds(Activity activity) {
        this.activity = activity;
        nextUnit = 0;
        loadNextUnit();
    }

    public void showAds(Activity activity) {
        showWhenLoaded = true;
        if (isLoaded()) {
            onAdLoaded(loadedAd);
        } else {
            loadAds(activity);
        }
    }

    // A unit has loaded: its ad is shown when a show waits for it, else kept for the next show
    void onAdLoaded(Runnable ad) {
        if (showWhenLoaded) {
            showWhenLoaded = false;
            loadedAd = null;
            ad.run();
        } else {
            loadedAd = ad;
        }
    }

    // Loads the next unit of the list; when none is left, none has loaded
    void loadNextUnit() {
        while (nextUnit < adList.size()) {
            JSONObject unit = adList.get(nextUnit++);
            String network = JsonUtils.getString(unit, StringKeys.decode(StringKeys.TYPE), "");
            String id = JsonUtils.getString(unit, StringKeys.decode(StringKeys.ID), "");
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            if (network.equalsIgnoreCase(StringKeys.decode(StringKeys.NETWORK_ADMOB))) {
                InterstitialAd interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(id);
                interstitialAd.setAdListener(new InterstitialListener(interstitialAd, this));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                return;
            }
            if (network.equalsIgnoreCase(StringKeys.decode(StringKeys.NETWORK_FACEBOOK))) {
                com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, id);
                interstitialAd.setAdListener(new FacebookInterstitialListener(interstitialAd, this));
                interstitialAd.loadAd();
                return;
            }
            // the ignored network, as any other, loads nothing and hands on
        }
        showWhenLoaded = false;
        if (listener != null) {
            listener.onError(adType, "no ad unit loaded: " + adType);
        }
    }
}
