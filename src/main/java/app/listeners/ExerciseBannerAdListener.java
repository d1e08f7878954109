package app.listeners;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;
import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;

import java.util.ArrayList;
import java.util.Date;

import app.async.AppHelper;
import data.DataAccess;
import java.util.Objects;

/**
 * NativeAdListener for the native banner ad on the exercise-detail screen
 * that also continues the screen's flow and handles ad clicks.
 */
public final class ExerciseBannerAdListener implements NativeAdListener {

    public final ExcerciseVwActvt activity;

    public ExerciseBannerAdListener(final ExcerciseVwActvt activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(final Ad ad) {
        ExcerciseVwActvt ctx = activity;
        // Each load adds a view to adContainer; the container is not cleared first.
        View adView = NativeBannerAdView.render(ctx, ctx.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
        ctx.getBinding().adContainer.addView(adView);
        ctx.getBinding().nativeAdPlaceholder.setVisibility(View.GONE);
        AppHelper.recordAdFailure(ctx, ctx.adDetails, 3, 0);
        // On load the flow continues whenever it is unfinished, and this happens before
        // onNativeAdDone runs.
        if (!ctx.flowCompleted) {
            ctx.continueFlow();
        }
        ctx.onNativeAdDone();
    }

    @Override
    public final void onError(final Ad ad, final AdError adError) {
        ExcerciseVwActvt ctx = activity;
        ctx.getBinding().nativeAdPlaceholder.setVisibility(View.VISIBLE);
        // nativeAdFailed is set before onAdFailed(ctx) runs.
        ctx.nativeAdFailed = true;
        ctx.nativeAdResult = AppHelper.recordAdFailure(ctx, ctx.adDetails, 3, 1);
        ExcerciseVwActvt.onAdFailed(ctx);
        // The flow continues only while it is unfinished, the screen is waiting for ads and
        // B is "1". onNativeAdDone runs in every case.
        if (!ctx.flowCompleted && ctx.waitingForAds) {
            if (Objects.equals(ctx.adDetails.getB(), "1")) {
                ctx.continueFlow();
            }
        }
        ctx.onNativeAdDone();
    }

    @Override
    public final void onAdClicked(final Ad ad) {
        // Same click handling as ExerciseAdListener kind 1.
        ExcerciseVwActvt ctx = activity;
        // Only when the selected ad's i and d values are equal
        if (Objects.equals(
                DataAccess.getDataDetails(ctx).get(ctx.position).getI(),
                DataAccess.getDataDetails(ctx).get(ctx.position).getD())) {
            Long currentTimeMillis = new Date().getTime();
            AppHelper.writeSecurePref(ctx.getApplicationContext(), ctx.clickTimeKey, currentTimeMillis);
            ArrayList<DataDetails> da = ctx.getExerciseData().getDa();
            if (!Objects.equals(da.get(ctx.position).getK(), "0")) {
                AppHelper.removePref(ctx, "app_count");
                ctx.launchApp(ctx);
            }
        }
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
    }

    @Override
    public final void onMediaDownloaded(final Ad ad) {
    }
}
