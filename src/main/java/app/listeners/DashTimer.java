/*
 * Countdown that ticks once a second and does nothing on ticks. When it finishes, a first run
 * submits user data with no message; otherwise the dashboard's loader is marked hidden and then
 * hidden.
 */
package app.listeners;

import android.os.CountDownTimer;

import com.quavalor.bodyfitness.Actvts.DashActvt;

public final class DashTimer extends CountDownTimer {
    public final DashActvt activity;

    @Override
    public final void onFinish() {
        if (activity.firstRun) {
            activity.submitUserData(null);
            return;
        }
        activity.loaderVisible = false;
        activity.hideLoader();
    }

    @Override
    public final void onTick(long l) {
    }

    public DashTimer(DashActvt dashActvt, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = dashActvt;
    }
}
