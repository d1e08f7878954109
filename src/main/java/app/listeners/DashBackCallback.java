/*
 * super(true) makes it enabled from construction, so once registered it handles back presses by
 * finishing the dashboard activity in place of default back handling.
 */
package app.listeners;

import androidx.activity.OnBackPressedCallback;

import com.quavalor.bodyfitness.Actvts.DashActvt;

/**
 * Back on the dashboard closes it.
 */
public final class DashBackCallback extends OnBackPressedCallback {
    public final DashActvt activity;

    @Override
    public final void handleOnBackPressed() {
        activity.finish();
    }

    public DashBackCallback(DashActvt activity) {
        super(true);
        this.activity = activity;
    }
}
