package app.listeners;

import android.widget.Toast;

import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;
import com.quavalor.bodyfitness.R;

import state.AppState;
import network.ApiCallback;
import app.async.AppHelper;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

/**
 * Handles the visit request result and credits the balance W according to the visit's reward kind.
 */
public final class VisitCallback implements ApiCallback {
    public final ExcerciseVwActvt activity;
    public final int visitType;
    public final int reward;
    public final int penalty;

    @Override
    public final void onSuccess(DataArDetails dataArDetails) {
        Intrinsics.checkNotNullParameter(dataArDetails, "dataArDetails");
        ExcerciseVwActvt excerciseVwActvt = activity;
        excerciseVwActvt.hideLoader();
        // A response A of "1" or "2" is treated as an error, and W and lastDetails stay unchanged.
        if (Objects.equals(dataArDetails.getA(), "2") || Objects.equals(dataArDetails.getA(), "1")) {
            excerciseVwActvt.showError();
        } else {
            // Visit type 2 only shows the failure toast; all other types credit W.
            if (visitType != 2) {
                // The increment is chosen by priority: Ai if reward is positive, else Aj if
                // penalty is positive, else Ah.
                if (reward > 0) {
                    DataArDetails details = AppState.appInitData;
                    Intrinsics.checkNotNull(details);
                    DataArDetails details2 = AppState.appInitData;
                    Intrinsics.checkNotNull(details2);
                    String w = details2.getW();
                    Intrinsics.checkNotNull(w);
                    double parseDouble = Double.parseDouble(w);
                    DataDetails detail = excerciseVwActvt.currentDetails;
                    Intrinsics.checkNotNull(detail);
                    String ai = detail.getAi();
                    Intrinsics.checkNotNull(ai);
                    // W is parsed and summed as a double, for example W "10.5" plus Ai "2" stores
                    // "12.5".
                    details.setW(String.valueOf(Double.parseDouble(ai) + parseDouble));
                    excerciseVwActvt.getBinding().actionIcon.setImageResource(R.drawable.ic_tap);
                } else if (penalty > 0) {
                    DataArDetails details3 = AppState.appInitData;
                    Intrinsics.checkNotNull(details3);
                    DataArDetails details4 = AppState.appInitData;
                    Intrinsics.checkNotNull(details4);
                    String w2 = details4.getW();
                    Intrinsics.checkNotNull(w2);
                    double parseDouble2 = Double.parseDouble(w2);
                    DataDetails detail2 = excerciseVwActvt.currentDetails;
                    Intrinsics.checkNotNull(detail2);
                    String aj = detail2.getAj();
                    Intrinsics.checkNotNull(aj);
                    details3.setW(String.valueOf(Double.parseDouble(aj) + parseDouble2));
                    // Only the penalty branch also writes swipe_next.
                    AppHelper.writeSecurePref(excerciseVwActvt, "swipe_next", "true");
                    excerciseVwActvt.getBinding().actionIcon.setImageResource(R.drawable.ic_install);
                } else {
                    excerciseVwActvt.getBinding().actionIcon.setImageResource(R.drawable.ic_view);
                    DataArDetails details5 = AppState.appInitData;
                    Intrinsics.checkNotNull(details5);
                    DataArDetails details6 = AppState.appInitData;
                    Intrinsics.checkNotNull(details6);
                    String w3 = details6.getW();
                    Intrinsics.checkNotNull(w3);
                    double parseDouble3 = Double.parseDouble(w3);
                    DataDetails detail3 = excerciseVwActvt.currentDetails;
                    Intrinsics.checkNotNull(detail3);
                    String ah = detail3.getAh();
                    Intrinsics.checkNotNull(ah);
                    details5.setW(String.valueOf(Double.parseDouble(ah) + parseDouble3));
                }
                Toast.makeText(excerciseVwActvt, "SUCCESS VISIT", 1).show();
                excerciseVwActvt.getBinding().actionIcon.setVisibility(0);
                excerciseVwActvt.refreshView();
            } else {
                Toast.makeText(excerciseVwActvt, "FAILED VISIT", 1).show();
            }
            // Runs for both success and failed visits, but not on the error path.
            AppState.lastDetails = excerciseVwActvt.getExerciseData();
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
        ExcerciseVwActvt excerciseVwActvt = this.activity;
        excerciseVwActvt.hideLoader();
        excerciseVwActvt.showError();
    }
}
