package app.listeners;

import android.view.View;

import com.quavalor.bodyfitness.Actvts.DashActvt;

/**
 * Dashboard dialog buttons: kind 0 skips the referral code, kind 3 opens the store page from the
 * update dialog.
 */
public final class DashClickListener implements View.OnClickListener {
    public final DashActvt activity;
    public final int kind;

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.referDialog.dismiss();
            activity.startCountdown();
            activity.submitUserData(null);
        } else {
            activity.getDialogUpdate().dismiss();
            activity.openPlayStore();
        }
    }

    public DashClickListener(DashActvt activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
