/*
 * Receives AdNetworkLoader's report when no unit of an ad type has loaded.
 */
package app.ads;

public interface AdsListener {

    void onError(String adType, String message);
}
