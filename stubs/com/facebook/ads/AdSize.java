// Stand-in for Facebook Audience Network's AdSize: no ad service is behind it.
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    // in dp; the width is the parent's
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
