// Stand-in for Facebook Audience Network's InterstitialAdListener: no ad service is behind it.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
}
