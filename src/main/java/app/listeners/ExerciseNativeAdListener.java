package app.listeners;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;
import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;

import app.async.AppHelper;

/**
 * NativeAdListener for the native banner ad on the exercise-detail screen.
 * Records the load result and shows the ad, or the fallback view on error.
 */
public final class ExerciseNativeAdListener implements NativeAdListener {

    public final ExcerciseVwActvt activity;

    public ExerciseNativeAdListener(final ExcerciseVwActvt activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(final Ad ad) {
        ExcerciseVwActvt ctx = activity;
        // The result is discarded on load; only onError keeps it, in nativeAdResult. Slot 3 is
        // what every native listener passes, and the last argument is 0 here and 1 on error.
        AppHelper.recordAdFailure(ctx, ctx.adDetails, 3, 0);

        // Render the loaded native banner ad into the ad container.
        View adView = NativeBannerAdView.render(ctx, ctx.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
        ctx.getBinding().adContainer.addView(adView);

        // Hide the fallback view now that the ad is shown.
        ctx.getBinding().nativeAdPlaceholder.setVisibility(View.GONE);
        // Runs after both load and error, each time after the placeholder visibility is settled.
        ctx.onNativeAdDone();
    }

    @Override
    public final void onError(final Ad ad, final AdError adError) {
        ExcerciseVwActvt ctx = activity;
        ctx.nativeAdResult = AppHelper.recordAdFailure(ctx, ctx.adDetails, 3, 1);
        ctx.getBinding().nativeAdPlaceholder.setVisibility(View.VISIBLE);
        ctx.onNativeAdDone();
    }

    @Override
    public final void onMediaDownloaded(final Ad ad) {
    }

    @Override
    public final void onAdClicked(final Ad ad) {
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
    }
}
