package ads

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import app.async.AppHelper
import ads.nativeview.AdListener2
import ads.nativeview.BannerAdListener
import ads.nativeview.interstitialAd
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails

/**
 * Loads the interstitial of the ad details (placement n) and reports it to the listener; a
 * failure counts against the interstitial cooldown. Places the banner (placement m) of a screen.
 */
object AdsManager {
    /** Adds a banner to the container and loads it; the placeholder stays until an ad arrives. */
    @JvmStatic
    fun showBanner(activity: Activity, containerId: Int, details: DataDetails, listener: AdListener2?, placeholder: TextView) {
        val adView = AdView(activity, details.m, AdSize.BANNER_HEIGHT_50)
        activity.findViewById<ViewGroup>(containerId).addView(adView)
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(BannerAdListener(placeholder, activity, details)).build())
    }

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
