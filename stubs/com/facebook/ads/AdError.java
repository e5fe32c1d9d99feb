// Stand-in for Facebook Audience Network's AdError: a load that failed; no ad service is behind it.
package com.facebook.ads;

public class AdError {

    AdError() {
    }
}
