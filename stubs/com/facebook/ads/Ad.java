// Stand-in for Facebook Audience Network's Ad: no ad service is behind it.
package com.facebook.ads;

public interface Ad {
}
