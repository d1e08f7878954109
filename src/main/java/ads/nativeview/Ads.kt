package ads.nativeview

import android.app.Activity
import com.facebook.ads.InterstitialAd
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails

/** The interstitial last loaded by AdsManager. */
@JvmField
var interstitialAd: InterstitialAd? = null

/**
 * Shows the loaded interstitial when the ad details still allow one.
 */
fun showAd(activity: Activity, listener: AdListener2, details: DataDetails) {
    val ad = interstitialAd
    if (ad != null && ad.isAdLoaded && app.async.AppHelper.isAdCooldownOver(activity, details, 1)) {
        ad.show()
    }
}
