package ads

import android.app.Activity
import app.async.AppHelper
import ads.nativeview.AdListener2
import ads.nativeview.interstitialAd
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails

/**
 * Loads the interstitial of the ad details (placement n) and reports it to the listener; a
 * failure counts against the interstitial cooldown.
 */
object AdsManager {
    @JvmStatic
    fun loadInterstitial(activity: Activity, listener: AdListener2, details: DataDetails) {
        val ad = InterstitialAd(activity, details.n)
        interstitialAd = ad
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {}
            override fun onInterstitialDismissed(ad: Ad) = listener.onAdClosed()
            override fun onError(ad: Ad, adError: AdError) {
                AppHelper.recordAdFailure(activity, details, 1, 1)
            }
            override fun onAdLoaded(ad: Ad) {
                AppHelper.recordAdFailure(activity, details, 1, 0)
                listener.onAdLoaded()
            }
            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }).build())
    }
}
