package app.listeners;

import android.view.View;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.R;

import app.bindings.DialogReferBinding;

/**
 * Submit button of the referral dialog: an empty code is refused in the field, any other is sent
 * with the user data. The dialog stays open until the answer.
 */
public final class ReferSubmitListener implements View.OnClickListener {
    public final DialogReferBinding binding;
    public final DashActvt activity;

    @Override
    public final void onClick(View view) {
        String code = binding.etRefNum.getText().toString().trim();
        if (code.isEmpty()) {
            binding.etRefNum.setError(activity.getString(R.string.dash_refer_empty));
            return;
        }
        activity.setReferralNumber(code);
        activity.startCountdown();
        activity.submitUserData(null);
    }

    public ReferSubmitListener(DialogReferBinding binding, DashActvt activity) {
        this.binding = binding;
        this.activity = activity;
    }
}
