/*
 * As an InstallStateUpdatedListener, it hears each install state change of a Play update. It acts
 * only on DOWNLOADED, asking the dashboard's AppUpdateManager to finish the install.
 */
package app.listeners;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.quavalor.bodyfitness.Actvts.DashActvt;

/**
 * Install state of a running Play update: a downloaded update is installed.
 */
public final class ActivityCallback implements InstallStateUpdatedListener {
    public final DashActvt activity;

    @Override
    public final void onStateUpdate(InstallState state) {
        // Other states, such as DOWNLOADING or INSTALLED, do nothing. The null check skips
        // completeUpdate when the dashboard holds no update manager.
        if (state.installStatus() == InstallStatus.DOWNLOADED && activity.getAppUpdateManager() != null) {
            activity.getAppUpdateManager().completeUpdate();
        }
    }

    public ActivityCallback(DashActvt activity) {
        this.activity = activity;
    }
}
