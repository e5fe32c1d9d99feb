/*
 * Carries one ad unit's id and its network name, which ExitAdTask hands to loadAdView to make the
 * exit ad.
 */
package app.ads;

class AdConfigResult {

    private final String adId;
    private final String adsType;

    AdConfigResult(String adId, String adsType) {
        this.adId = adId;
        this.adsType = adsType;
    }

    String getAdId() {
        return adId;
    }

    String getAdsType() {
        return adsType;
    }
}
