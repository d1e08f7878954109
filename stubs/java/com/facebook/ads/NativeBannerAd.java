/* Stand-in for Facebook Audience Network (com.facebook.ads, not served here): the members the app calls; every load reports no fill. */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
