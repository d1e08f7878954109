/*
 * Shows a loaded native ad on screen inside a given NativeAdLayout. The binder is the ad's
 * listener. When onAdLoaded fires, it picks one of two static holders by index and checks that the
 * loaded ad is the very instance that holder keeps. It then inflates a custom layout, adds the
 * ad-choices view, copies the ad's text into it and registers the title and call-to-action for
 * clicks. Both the load and error callbacks report to AppHelper().recordAdFailure with the stored
 * activity and details, passing a last argument of 0 on load and 1 on error.
 */
package ads.nativeview

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.async.AppHelper
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.quavalor.bodyfitness.Actvts.DashActvt
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import com.quavalor.bodyfitness.R
import java.util.ArrayList

/**
 * Each instance serves one ad slot, and it must be the listener for the ad held in the holder its
 * index selects; otherwise onAdLoaded finds no match and binds nothing.
 */
class NativeAdBinder(
    actvt: DashActvt,
    details: DataDetails,
    layout: NativeAdLayout,
    index: Int
) : NativeAdListener {
    /**
     * Selects the holder: 0 reads NativeAdHolderA, and any other value, including negatives, reads
     * NativeAdHolderB.
     */
    val index:Int
    /**
     * Holds the DashActvt passed in, so inflation and AdOptionsView get an activity context.
     */
    val activity: Activity
    val details: DataDetails
    /**
     * The container the inflated ad view is appended to; it is also passed to AdOptionsView.
     */
    val layout: NativeAdLayout
    /**
     * Set to true in init, so the layout choice in onAdLoaded always yields R.layout.fb_custom_ad.
     */
    val useLargeLayout: Boolean


    init {
        this.index=index
        this.useLargeLayout=true
        this.layout=layout
        this.details=details
        this.activity=actvt
    }
    override fun onAdLoaded(ad: Ad) {
        // The two branches differ only in which holder they read, so any change to binding has to
        // be made in both.
        when (index) {
            0 -> {
                // This runs before the identity check, so it is recorded even when the ad does not
                // match and nothing is shown.
                AppHelper().recordAdFailure(activity, details, 2, 0)
                val nativeAd = NativeAdHolderA.nativeAd
                // Uses reference equality, not equals, so a callback for any ad other than the one
                // the holder currently keeps is ignored, as is the case where the holder is still
                // null.
                if (nativeAd != null && nativeAd === ad) {
                    // This must come before registerViewForInteraction below, so the ad is not
                    // tied to an earlier view tree.
                    nativeAd!!.unregisterView() // Unregister any previously registered views

                    // Inflate the correct custom layout based on size
                    val layoutToInflate =
                        if (useLargeLayout) R.layout.fb_custom_ad else R.layout.fb_custom_adsmall
                    // Inflating with attachToRoot false returns the inflated LinearLayout itself
                    // rather than the parent, which the cast relies on; the view is then attached
                    // by hand with addView.
                    val adView = LayoutInflater.from(activity)
                        .inflate(layoutToInflate, layout, false) as LinearLayout

                    // Add the inflated view to your main ad container
                    layout.addView(adView)

                    // --- Find views from the INFLATED 'adView' ---
                    val adChoicesContainer = adView!!.findViewById<LinearLayout>(R.id.ad_choices_container)
                    adChoicesContainer.removeAllViews() // Clear previous options view if any
                    val adOptionsView = AdOptionsView(activity, nativeAd, layout)
                    // Index 0 places the options view ahead of anything else in the container.
                    adChoicesContainer.addView(adOptionsView, 0)

                    // Find other views using 'adView.findViewById'
                    val nativeAdIcon = adView!!.findViewById<MediaView>(R.id.native_ad_icon)
                    val nativeAdTitle = adView!!.findViewById<TextView>(R.id.native_ad_title)
                    val nativeAdMedia = adView!!.findViewById<MediaView>(R.id.native_ad_media)
                    val nativeAdSocialContext =
                        adView!!.findViewById<TextView>(R.id.native_ad_social_context)
                    val nativeAdBody = adView!!.findViewById<TextView>(R.id.native_ad_body)
                    val sponsoredLabel =
                        adView!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
                    val nativeAdCallToAction =
                        adView!!.findViewById<Button>(R.id.native_ad_call_to_action)

                    // Bind data
                    nativeAdTitle.text = nativeAd!!.advertiserName
                    nativeAdBody.text = nativeAd!!.adBodyText
                    nativeAdSocialContext.text = nativeAd!!.adSocialContext
                    nativeAdCallToAction.visibility =
                        if (nativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                    nativeAdCallToAction.text = nativeAd!!.adCallToAction
                    sponsoredLabel.text = nativeAd!!.sponsoredTranslation

                    // Add clickable views (including the call-to-action)
                    val clickableViews: MutableList<View> = ArrayList()
                    // Only the title and the call-to-action become clickable; the body, social
                    // context and sponsored label are left out of the list.
                    clickableViews.add(nativeAdTitle)
                    clickableViews.add(nativeAdCallToAction)
                    // Register the inflated 'adView' container and the MediaView/Icon
                    nativeAd!!.registerViewForInteraction(
                        adView!!,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews
                    )
                }
            }

            else -> {
                // This branch repeats the index-0 binding against the second holder.
                AppHelper().recordAdFailure(activity, details, 2, 0)
                val nativeAd = NativeAdHolderB.nativeAd
                if (nativeAd != null && nativeAd === ad) {
                    nativeAd.unregisterView()

                    // Inflate the correct custom layout based on size
                    val layoutToInflate =
                        if (useLargeLayout) R.layout.fb_custom_ad else R.layout.fb_custom_adsmall
                    // The activity is used for inflating and for the options view, so both carry
                    // its theme and can start activities
                    val adView = LayoutInflater.from(activity)
                        .inflate(layoutToInflate, layout, false) as LinearLayout

                    // Add the inflated view to your main ad container
                    layout.addView(adView)

                    // --- Find views from the INFLATED 'adView' ---
                    val adChoicesContainer = adView!!.findViewById<LinearLayout>(R.id.ad_choices_container)
                    adChoicesContainer.removeAllViews() // Clear previous options view if any
                    val adOptionsView = AdOptionsView(activity, nativeAd, layout)
                    adChoicesContainer.addView(adOptionsView, 0)

                    // Find other views using 'adView.findViewById'
                    val nativeAdIcon = adView!!.findViewById<MediaView>(R.id.native_ad_icon)
                    val nativeAdTitle = adView!!.findViewById<TextView>(R.id.native_ad_title)
                    val nativeAdMedia = adView!!.findViewById<MediaView>(R.id.native_ad_media)
                    val nativeAdSocialContext =
                        adView!!.findViewById<TextView>(R.id.native_ad_social_context)
                    val nativeAdBody = adView!!.findViewById<TextView>(R.id.native_ad_body)
                    val sponsoredLabel =
                        adView!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
                    val nativeAdCallToAction =
                        adView!!.findViewById<Button>(R.id.native_ad_call_to_action)


                    // Bind data
                    nativeAdTitle.text = nativeAd.advertiserName
                    nativeAdBody.text = nativeAd.adBodyText
                    nativeAdSocialContext.text = nativeAd.adSocialContext
                    nativeAdCallToAction.visibility =
                        if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                    nativeAdCallToAction.text = nativeAd.adCallToAction
                    sponsoredLabel.text = nativeAd.sponsoredTranslation

                    // Add clickable views (including the call-to-action)
                    val clickableViews: MutableList<View> = ArrayList()
                    clickableViews.add(nativeAdTitle)
                    clickableViews.add(nativeAdCallToAction)
                    // Register the inflated 'adView' container and the MediaView/Icon
                    nativeAd.registerViewForInteraction(
                        adView!!,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews
                    )
                }
            }
        }

    }

    /**
     * Unlike the load path, no holder is checked here, so an error for any ad reaches
     * recordAdFailure with last argument 1, and its message goes to the error log.
     */
    override fun onError(ad: Ad, adError: AdError) {
        AppHelper().recordAdFailure(activity,details,2,1)
        Log.e("error: ", "onError: " + adError.getErrorMessage())
    }

    /**
     * The click, impression and media-download callbacks take no action.
     */
    override fun onAdClicked(ad: Ad) {

    }

    override fun onLoggingImpression(ad: Ad) {

    }

    override fun onMediaDownloaded(ad: Ad) {

    }

}
