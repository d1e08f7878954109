package ads.nativeview

/**
 * What a screen does when its interstitial has loaded and when it is closed.
 */
interface AdListener2 {
    fun onAdLoaded()
    fun onAdClosed()
}
