package app.listeners;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import com.quavalor.bodyfitness.Actvts.DashActvt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function callback for a result object; kind picks which of the two handling flows runs.
 */
public final class ActivityResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final DashActvt activity;
    public final int kind;

    @Override
    public final Unit invoke(Object dataOpt) {
        Unit unitResult = Unit.INSTANCE;
        // Both kinds route to handleResult, which branches on kind itself; the return value is
        // always the same unit instance.
        switch (kind) {
            case 0: {
                handleResult((AppUpdateInfo) dataOpt);
                return unitResult;
            }
            default: {
                handleResult((AppUpdateInfo) dataOpt);
                return unitResult;
            }
        }
    }

    public final void handleResult(AppUpdateInfo result) {
        switch (kind) {
            case 0: {
                DashActvt dashActvt = activity;
                // Kind 0 resumes an immediate update already in progress (availability 3) when
                // that update type is allowed.
                if (result.updateAvailability() == 3) {
                    Intrinsics.checkNotNull(dashActvt.getAppUpdateManager());
                    DashActvt launcher = this.activity;
                    int requestCode = launcher.getUpdateRequestCode();
                    AppUpdateOptions options = AppUpdateOptions.newBuilder(1).build();
                    if (result.isUpdateTypeAllowed(options)) {
                        try {
                            launcher.getAppUpdateManager().startUpdateFlowForResult(result, launcher, options, requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            throw ActivityResultHandler.<RuntimeException>rethrow(e);
                        }
                    }
                }
                int installStatus = result.installStatus();
                // Only status 4 triggers registerDevice; the check against 11 adds no extra case.
                if (installStatus != 11 && installStatus == 4) {
                    dashActvt.registerDevice();
                }
                return;
            }
            default: {
                // Kind 1 proceeds only when an update is available (2) and either update type is
                // allowed; otherwise the update dialog is shown instead.
                if (result.updateAvailability() == 2 && (result.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build())
                        || result.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(0).build()))) {
                    DashActvt dashActvt = activity;
                    dashActvt.setResultListener(new ActivityCallback(dashActvt));
                    AppUpdateManager updateManager = dashActvt.getAppUpdateManager();
                    Intrinsics.checkNotNull(updateManager);
                    InstallStateUpdatedListener resultListener = this.activity.getResultListener();
                    Intrinsics.checkNotNull(resultListener);
                    // The listener is registered while holding the manager's lock, before the flow
                    // is launched.
                    synchronized (updateManager) {
                        updateManager.registerListener(resultListener);
                    }
                    AppUpdateOptions.Builder builder;
                    Activity launcher;
                    // Option type 1 is preferred whenever it is available; type 0 is the fallback.
                    if (result.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build())) {
                        Intrinsics.checkNotNull(this.activity.getAppUpdateManager());
                        launcher = this.activity;
                        builder = AppUpdateOptions.newBuilder(1);
                    } else {
                        Intrinsics.checkNotNull(this.activity.getAppUpdateManager());
                        launcher = this.activity;
                        builder = AppUpdateOptions.newBuilder(0);
                    }
                    // Set on the builder before build, so the built options carry it.
                    builder.setAllowAssetPackDeletion(false);
                    AppUpdateOptions options = builder.build();
                    int requestCode = this.activity.getUpdateRequestCode();
                    if (result.isUpdateTypeAllowed(options)) {
                        try {
                            this.activity.getAppUpdateManager().startUpdateFlowForResult(result, launcher, options, requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            throw ActivityResultHandler.<RuntimeException>rethrow(e);
                        }
                    }
                    // Set even if no intent was launched for the final options.
                    this.activity.setUpdateReq(true);
                } else {
                    this.activity.showUpdateDialog();
                }
                return;
            }
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public ActivityResultHandler(DashActvt dashActvt, int i) {
        super(1);
        this.kind = i;
        this.activity = dashActvt;
    }
}
