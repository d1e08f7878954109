/*
 * Routes the result of one ApiCallback to one of four screens. `kind` picks the branch, and
 * `target` is cast to that branch's screen type, so the two constructor arguments must agree or
 * the cast throws ClassCastException. On success, kind 0 stores the data on the exercise screen
 * and shows its first entry, and kind 1 builds the notification list and caches the result as
 * JSON. Kind 2 puts the data and a decoded token pair in AppState and opens the dashboard, and any
 * other kind fills the dashboard fragment's list. On failure the branches only hide loaders or
 * swap views, and kind 2 does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import com.quavalor.bodyfitness.Actvts.NotificationActvt;
import com.quavalor.bodyfitness.Actvts.SplashActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;
import com.quavalor.bodyfitness.R;

import java.util.ArrayList;

import app.adapters.ExerciseAdapter;
import app.adapters.NotificationAdapter;
import network.ApiCallback;
import app.async.AppHelper;
import app.security.StringCipher;
import fragments.DashboardFragment;
import state.AppState;
import tokens.TokenPair;

/**
 * ApiCallback shared by several screens; {@link #kind} selects which screen's
 * handling runs and {@link #target} is that screen.
 */
public final class CallbackDispatcher implements ApiCallback {

    /** Identifies which call-site this dispatcher belongs to. */
    public final int kind;
    /**
     * Every branch of both callbacks casts this to the type `kind` names: ExcerciseVwActvt,
     * NotificationActvt, SplashActvt, or DashboardFragment for any other value.
     */
    public final Object target;

    /**
     * No check ties `kind` to the type of `target`, so a wrong pairing only fails on the first
     * callback.
     */
    public CallbackDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(final DataArDetails details) {
        switch (kind) {
            case 0: {
                {
                    // The loader is hidden before the data is checked, so it goes away even when
                    // the list is null or empty.
                    ExcerciseVwActvt ctx = (ExcerciseVwActvt) target;
                    ctx.hideLoader();
                    // The details are stored before the null and size checks, so an empty result
                    // still replaces the earlier data.
                    ctx.exerciseData = details;
                    if (ctx.getExerciseData().getDa() != null) {
                        ArrayList<DataDetails> da = ctx.getExerciseData().getDa();
                        if (da.size() > 0) {
                            // Index 0 is requested only when the list has at least one entry. A
                            // list of 3 shows its first entry, and a list of 0 shows nothing.
                            ctx.showExercise(0);
                        }
                    }
                    return;
                }
            }
            case 1: {
                {
                    NotificationActvt ctx = (NotificationActvt) target;
                    ctx.hideLoader();
                    if (details.getDa() != null) {
                        ArrayList<DataDetails> da = details.getDa();
                        if (da.size() > 0) {
                            NotificationAdapter adapter = new NotificationAdapter(da, ctx);
                            // A missing gson throws before anything is cached or the adapter is
                            // attached.
                            String json = ctx.getGson().toJson(details);
                            // The JSON is written only for a non-empty list, so a null or empty
                            // result keeps the earlier cached value under "old_notify".
                            AppHelper.writeSecurePref(ctx, "old_notify", json);
                            ctx.getBinding().contentView.setAdapter(adapter);
                        }
                    }
                    return;
                }
            }
            case 2: {
                {
                    SplashActvt ctx = (SplashActvt) target;
                    // Everything up to finish() is inside the try. Any exception, including a
                    // missing cipherTextX or cipherTextY, shows the failure toast and leaves the
                    // splash open. AppState.appInitData stays set even then.
                    try {
                        AppState.appInitData = details;
                        // Each token gets its own StringCipher, built from the same key, IV and
                        // mode value 1.
                        StringCipher cipher = new StringCipher(ctx.getCipherKey(), ctx.getCipherIv(), 1);
                        String tokenX = cipher.transform(ctx.cipherTextX);
                        StringCipher cipher2 = new StringCipher(ctx.getCipherKey(), ctx.getCipherIv(), 1);
                        String tokenY = cipher2.transform(ctx.cipherTextY);
                        // Both tokens must decode before tokenPair is replaced. If either
                        // transform throws, the previous pair stays.
                        AppState.tokenPair = new TokenPair(tokenX, tokenY);
                        Intent intent = new Intent(ctx, DashActvt.class);
                        // The notification type is forwarded only when `flag` is set, and it falls
                        // back to 0 when the splash intent lacks that extra.
                        if (ctx.flag) {
                            intent.putExtra("notification_type", ctx.getIntent().getIntExtra("notification_type", 0));
                        }
                        ctx.startActivity(intent);
                        ctx.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, ctx.getString(R.string.failure_error), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
            }
            default: {
                {
                    // Any kind other than 0, 1 or 2 lands here.
                    DashboardFragment ctx = (DashboardFragment) target;
                    ctx.dataArDetails = details;
                    // ctx.requireActivity() is cast to DashActvt, so this fragment must be hosted
                    // by that activity.
                    ExerciseAdapter adapter = new ExerciseAdapter(details, (DashActvt) ctx.requireActivity());
                    // The placeholder hides and the list shows. onFailure does the reverse.
                    ctx.adapter = adapter;
                    ctx.getBinding().recyclerView.setAdapter(adapter);
                    ctx.getBinding().contentView.setVisibility(View.GONE);
                    ctx.getBinding().recyclerView.setVisibility(View.VISIBLE);
                    // getActivity() is checked first because requireActivity() throws when the
                    // fragment is detached. The loader is hidden only when loaderVisible is false.
                    if (ctx.getActivity() != null && !((DashActvt) ctx.requireActivity()).loaderVisible) {
                        ((DashActvt) ctx.requireActivity()).hideLoader();
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void onFailure(final String message) {
        switch (kind) {
            case 0: {
                ((ExcerciseVwActvt) target).hideLoader();
                return;
            }
            case 1: {
                ((NotificationActvt) target).hideLoader();
                return;
            }
            case 2: {
                // A failed load leaves AppState unchanged and the splash screen open, with no
                // message.
                return;
            }
            default: {
                {
                    DashboardFragment ctx = (DashboardFragment) target;
                    if (ctx.getActivity() != null && !((DashActvt) ctx.requireActivity()).loaderVisible) {
                        ((DashActvt) ctx.requireActivity()).hideLoader();
                    }
                    // These views get the reverse of the onSuccess visibilities, while the adapter
                    // and dataArDetails keep their last values.
                    ctx.getBinding().contentView.setVisibility(View.VISIBLE);
                    ctx.getBinding().recyclerView.setVisibility(View.GONE);
                    return;
                }
            }
        }
    }
}
