package ads.nativeview

import com.facebook.ads.NativeAd

/** The native ad NativeAdBinder binds at index 0. */
object NativeAdHolderA {
    @JvmField
    var nativeAd: NativeAd? = null
}

/** The native ad NativeAdBinder binds at any other index. */
object NativeAdHolderB {
    @JvmField
    var nativeAd: NativeAd? = null
}
