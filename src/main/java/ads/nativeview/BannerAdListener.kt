/*
 * AdsManager.showBanner builds one of these for each banner load, so the placeholder and the
 * recorded outcome follow that load alone.
 */
package ads.nativeview

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.async.AppHelper
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails

/**
 * Dashboard banner: a loaded banner hides the placeholder text; the result counts for the banner
 * cooldown.
 */
class BannerAdListener(private val placeholder: TextView, private val activity: Activity, private val details: DataDetails) : AdListener {
    override fun onAdLoaded(ad: Ad) {
        placeholder.visibility = View.GONE
        // The third argument is 0 here, where AdsManager's interstitial listener passes 1; the
        // last argument is 0 for a loaded banner and 1 on error.
        AppHelper.recordAdFailure(activity, details, 0, 0)
    }

    override fun onError(ad: Ad, adError: AdError) {
        placeholder.visibility = View.VISIBLE
        AppHelper.recordAdFailure(activity, details, 0, 1)
    }

    override fun onAdClicked(ad: Ad) {}

    override fun onLoggingImpression(ad: Ad) {}
}
