/* Stand-in for Facebook Audience Network (com.facebook.ads, not served here): the members the app calls; every load reports no fill. */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();

    interface LoadAdConfig {
    }

    interface LoadConfigBuilder {
        LoadAdConfig build();
    }
}
