/*
 * Handles native banner ad events on the exercise screen. A load renders the ad at height 100 into
 * adContainer and hides nativeAdPlaceholder. An error shows the placeholder, sets nativeAdFailed
 * and stores the recorded result in nativeAdResult. Both paths record through
 * AppHelper.recordAdFailure with 3 and then 0 or 1, may continue the screen's flow, and end with
 * onNativeAdDone.
 */
package app.listeners;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;
import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;

import app.async.AppHelper;
import java.util.Objects;

/**
 * Like {@link ExerciseBannerAdListener}, except that on error the flow only
 * continues when {@code fallbackFailed} is also set, and clicks are ignored.
 */
public final class ExerciseBannerRetryListener implements NativeAdListener {

    public final ExcerciseVwActvt activity;

    public ExerciseBannerRetryListener(final ExcerciseVwActvt activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(final Ad ad) {
        ExcerciseVwActvt ctx = activity;
        View adView = NativeBannerAdView.render(ctx, ctx.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
        ctx.getBinding().adContainer.addView(adView);
        ctx.getBinding().nativeAdPlaceholder.setVisibility(View.GONE);
        // The recorded value is dropped on load, and only the error path keeps it.
        AppHelper.recordAdFailure(ctx, ctx.adDetails, 3, 0);
        // A load needs only an unfinished flow to continue it. An error also needs waitingForAds,
        // B equal to "1" and fallbackFailed.
        if (!ctx.flowCompleted) {
            ctx.continueFlow();
        }
        ctx.onNativeAdDone();
    }

    @Override
    public final void onError(final Ad ad, final AdError adError) {
        ExcerciseVwActvt ctx = activity;
        ctx.getBinding().nativeAdPlaceholder.setVisibility(View.VISIBLE);
        ctx.nativeAdFailed = true;
        ctx.nativeAdResult = AppHelper.recordAdFailure(ctx, ctx.adDetails, 3, 1);
        ExcerciseVwActvt.onAdFailed(ctx);
        if (!ctx.flowCompleted && ctx.waitingForAds) {
            if (Objects.equals(ctx.adDetails.getB(), "1") && ctx.fallbackFailed) {
                ctx.continueFlow();
            }
        }
        // onNativeAdDone runs whether or not the flow continued.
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
