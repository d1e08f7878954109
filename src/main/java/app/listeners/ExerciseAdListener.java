/*
 * Reacts to ad load, error and click events on the exercise screen and records each load outcome
 * through AppHelper.recordAdFailure, passing 0 and then 0 on load or 1 on error. Kind 0 only
 * records the outcome and toggles bannerPlaceholder. Kind 1 and the default also continue the
 * screen's flow after a load. On error they set bannerFailed, call onAdFailed and may continue the
 * flow. They differ in that the default also needs fallbackFailed, and only kind 1 handles clicks.
 * All state read and written lives on the activity.
 */
package app.listeners;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;

import java.util.ArrayList;
import java.util.Date;

import app.async.AppHelper;
import data.DataAccess;
import java.util.Objects;

/**
 * AdListener for the ads on the exercise-detail screen. {@code kind} selects
 * one of three variants: 0, 1, or any other value.
 */
public final class ExerciseAdListener implements AdListener {

    /**
     * Kinds other than 0 and 1 fall to the default branches.
     */
    private static final int KIND_RECORD_ONLY = 0;
    private static final int KIND_FLOW = 1;

    /**
     * This is fixed at construction and picks the branch in every callback.
     */
    public final int kind;
    public final ExcerciseVwActvt activity;

    public ExerciseAdListener(final ExcerciseVwActvt activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(final Ad ad) {
        ExcerciseVwActvt ctx = activity;
        switch (kind) {
            case KIND_RECORD_ONLY: {
                // The recorded value is discarded on load, and only the error paths keep it in
                // bannerAdResult.
                AppHelper.recordAdFailure(ctx, ctx.adDetails, 0, 0);
                ctx.getBinding().bannerPlaceholder.setVisibility(View.GONE);
                return;
            }
            case KIND_FLOW: {
                ctx.getBinding().bannerPlaceholder.setVisibility(View.GONE);
                AppHelper.recordAdFailure(ctx, ctx.adDetails, 0, 0);
                // continueFlow runs only while flowCompleted is false, so a load after the flow
                // has finished just hides the placeholder.
                if (!ctx.flowCompleted) {
                    ctx.continueFlow();
                    return;
                }
                return;
            }
            default: {
                ctx.getBinding().bannerPlaceholder.setVisibility(View.GONE);
                AppHelper.recordAdFailure(ctx, ctx.adDetails, 0, 0);
                if (!ctx.flowCompleted) {
                    ctx.continueFlow();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onError(final Ad ad, final AdError adError) {
        ExcerciseVwActvt ctx = activity;
        switch (kind) {
            case KIND_RECORD_ONLY: {
                ctx.bannerAdResult = AppHelper.recordAdFailure(ctx, ctx.adDetails, 0, 1);
                ctx.getBinding().bannerPlaceholder.setVisibility(View.VISIBLE);
                return;
            }
            case KIND_FLOW: {
                ctx.getBinding().bannerPlaceholder.setVisibility(View.VISIBLE);
                ctx.bannerFailed = true;
                ctx.bannerAdResult = AppHelper.recordAdFailure(ctx, ctx.adDetails, 0, 1);
                ExcerciseVwActvt.onAdFailed(ctx);
                // After an error the flow continues only while it is unfinished, the screen is
                // waiting for ads and B is "1".
                if (!ctx.flowCompleted && ctx.waitingForAds) {
                    if (Objects.equals(ctx.adDetails.getB(), "1")) {
                        ctx.continueFlow();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                ctx.getBinding().bannerPlaceholder.setVisibility(View.VISIBLE);
                ctx.bannerFailed = true;
                ctx.bannerAdResult = AppHelper.recordAdFailure(ctx, ctx.adDetails, 0, 1);
                ExcerciseVwActvt.onAdFailed(ctx);
                if (!ctx.flowCompleted && ctx.waitingForAds) {
                    // Unlike kind 1, the flow continues only when fallbackFailed is also set. For
                    // example, B "1" with fallbackFailed false makes the screen keep waiting.
                    if (Objects.equals(ctx.adDetails.getB(), "1") && ctx.fallbackFailed) {
                        ctx.continueFlow();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
        // No kind acts on impressions.
        switch (kind) {
            case KIND_RECORD_ONLY:
            case KIND_FLOW:
            default:
                return;
        }
    }

    @Override
    public final void onAdClicked(final Ad ad) {
        ExcerciseVwActvt ctx = activity;
        switch (kind) {
            case KIND_RECORD_ONLY:
                return;
            case KIND_FLOW: {
                // Only when the selected ad's i and d values are equal
                if (Objects.equals(
                        DataAccess.getDataDetails(ctx).get(ctx.position).getI(),
                        DataAccess.getDataDetails(ctx).get(ctx.position).getD())) {
                    Long currentTimeMillis = new Date().getTime();
                    // The time is stored as a Long of epoch milliseconds under the key held in
                    // clickTimeKey.
                    AppHelper.writeSecurePref(ctx.getApplicationContext(), ctx.clickTimeKey, currentTimeMillis);
                    // Two lists are read at the same position: DataAccess.getDataDetails supplies
                    // i and d, and the exercise data supplies K. The position must be in range for
                    // both, or get throws IndexOutOfBoundsException.
                    ArrayList<DataDetails> da = ctx.getExerciseData().getDa();
                    // app_count is removed and the app launched unless K is "0".
                    // The click time is written either way.
                    if (!Objects.equals(da.get(ctx.position).getK(), "0")) {
                        AppHelper.removePref(ctx, "app_count");
                        ctx.launchApp(ctx);
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
