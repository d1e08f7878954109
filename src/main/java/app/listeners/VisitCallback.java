/*
 * Handles the server's answer to a visit report on the exercise screen. A failure, or a response
 * whose A is "1" or "2", hides the loader and shows the error. Otherwise, a visit type other than
 * 2 adds one of three amounts from the current details to the shared balance W, sets a matching
 * icon, shows a success toast and refreshes the view. Type 2 only shows a failure toast. Both
 * non-error outcomes then store the exercise data as the last details.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.R;

import state.AppState;
import network.ApiCallback;
import app.async.AppHelper;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class VisitCallback implements ApiCallback {
    public final ExcerciseVwActvt activity;
    public final int visitType;
    public final int reward;
    public final int penalty;

    @Override
    public final void onSuccess(DataArDetails dataArDetails) {
        activity.hideLoader();
        if (Objects.equals(dataArDetails.getA(), "2") || Objects.equals(dataArDetails.getA(), "1")) {
            activity.showError();
        } else {
            if (visitType != 2) {
                DataArDetails details = AppState.appInitData;
                // Reward is checked before penalty, so with both positive only AI is added. For
                // example, W "10.5" plus AI "2" stores "12.5", and W "10" plus AI "2" stores
                // "12.0".
                if (reward > 0) {
                    String w = details.getW();
                    Intrinsics.checkNotNull(w);
                    double parseDouble = Double.parseDouble(w);
                    String ai = activity.currentDetails.getAi();
                    Intrinsics.checkNotNull(ai);
                    details.setW(String.valueOf(Double.parseDouble(ai) + parseDouble));
                    activity.getBinding().actionIcon.setImageResource(R.drawable.ic_tap);
                } else if (penalty > 0) {
                    String w2 = details.getW();
                    Intrinsics.checkNotNull(w2);
                    double parseDouble2 = Double.parseDouble(w2);
                    String aj = activity.currentDetails.getAj();
                    Intrinsics.checkNotNull(aj);
                    details.setW(String.valueOf(Double.parseDouble(aj) + parseDouble2));
                    // Only the penalty path writes swipe_next.
                    AppHelper.writeSecurePref(activity, "swipe_next", "true");
                    activity.getBinding().actionIcon.setImageResource(R.drawable.ic_install);
                } else {
                    // With neither reward nor penalty positive, the view amount AH is added.
                    activity.getBinding().actionIcon.setImageResource(R.drawable.ic_view);
                    String w3 = details.getW();
                    Intrinsics.checkNotNull(w3);
                    double parseDouble3 = Double.parseDouble(w3);
                    String ah = activity.currentDetails.getAh();
                    Intrinsics.checkNotNull(ah);
                    details.setW(String.valueOf(Double.parseDouble(ah) + parseDouble3));
                }
                Toast.makeText(activity, "SUCCESS VISIT", Toast.LENGTH_LONG).show();
                activity.getBinding().actionIcon.setVisibility(View.VISIBLE);
                activity.refreshView();
            } else {
                Toast.makeText(activity, "FAILED VISIT", Toast.LENGTH_LONG).show();
            }
            // Runs for type 2 as well, but not for error responses.
            AppState.lastDetails = activity.getExerciseData();
        }
    }

    public VisitCallback(ExcerciseVwActvt excerciseVwActvt, int i, int i2, int i3) {
        this.activity = excerciseVwActvt;
        this.visitType = i;
        this.reward = i2;
        this.penalty = i3;
    }

    @Override
    public final void onFailure(String str) {
        // The failure message is not used; every failure gets the same error display.
        activity.hideLoader();
        activity.showError();
    }
}
