// Stand-in for Facebook Audience Network's AdListener: no ad service is behind it.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
