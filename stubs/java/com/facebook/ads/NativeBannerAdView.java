/* Stand-in for Facebook Audience Network (com.facebook.ads, not served here): the members the app calls; every load reports no fill. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeBannerAdView {
    public enum Type {
        HEIGHT_50,
        HEIGHT_100,
        HEIGHT_120
    }

    private NativeBannerAdView() {
    }

    /** An empty layout: a banner ad that never loads has nothing to draw. */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new NativeAdLayout(context);
    }
}
