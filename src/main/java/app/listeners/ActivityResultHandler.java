/*
 * Acts on an AppUpdateInfo from the Play in-app update library on behalf of the dashboard
 * activity. invoke casts its argument and passes it to handleResult, which branches on the kind
 * fixed at construction. Kind 0 resumes an immediate update already in progress, and registers the
 * device when the install status is INSTALLED. Any other kind registers a fresh install-state
 * listener and starts an immediate or flexible update flow, or shows the update dialog when no
 * update can start. The activity supplies the update manager, the request code and the listener
 * slot.
 */
package app.listeners;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.quavalor.bodyfitness.Actvts.DashActvt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are final and set only by the constructor, so an instance always takes the same
 * branch: 0 selects the resume path and every other value selects the start path.
 */
public final class ActivityResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final DashActvt activity;
    public final int kind;

    @Override
    public final Unit invoke(Object dataOpt) {
        Unit unitResult = Unit.INSTANCE;
        // Both branches are the same, so the argument must be an AppUpdateInfo or the cast throws
        // ClassCastException; a null passes the cast and then fails on its first method call in
        // handleResult.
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
                // Kind 0 resumes an immediate update already in progress when that update type is
                // allowed.
                if (result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // Throws NullPointerException if the activity has no update manager yet,
                    // before any flow is attempted.
                    Intrinsics.checkNotNull(activity.getAppUpdateManager());
                    int requestCode = activity.getUpdateRequestCode();
                    AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build();
                    if (result.isUpdateTypeAllowed(options)) {
                        try {
                            activity.getAppUpdateManager().startUpdateFlowForResult(result, activity, options, requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            // SendIntentException is checked, so it is thrown on unchanged to the
                            // caller of invoke, which declares no checked exceptions.
                            throw ActivityResultHandler.<RuntimeException>rethrow(e);
                        }
                    }
                }
                // This check runs whether or not the resume step above ran, so a result with any
                // availability can still lead to registration.
                int installStatus = result.installStatus();
                // Only INSTALLED triggers registerDevice; the check against DOWNLOADED adds no
                // extra case.
                if (installStatus != InstallStatus.DOWNLOADED && installStatus == InstallStatus.INSTALLED) {
                    activity.registerDevice();
                }
                return;
            }
            default: {
                // Kind 1 proceeds only when an update is available and either update type is
                // allowed; otherwise the update dialog is shown instead.
                if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && (result.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())
                        || result.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()))) {
                    // A new ActivityCallback is stored on the activity and read straight back, so
                    // the listener registered below is the one just created, and it is in place
                    // before the flow starts.
                    activity.setResultListener(new ActivityCallback(activity));
                    AppUpdateManager updateManager = activity.getAppUpdateManager();
                    Intrinsics.checkNotNull(updateManager);
                    InstallStateUpdatedListener resultListener = this.activity.getResultListener();
                    Intrinsics.checkNotNull(resultListener);
                    // Registration holds the update manager's monitor, so it is serialized with
                    // any other code that synchronizes on the same manager.
                    synchronized (updateManager) {
                        updateManager.registerListener(resultListener);
                    }
                    AppUpdateOptions.Builder builder;
                    Activity launcher;
                    // An immediate update is preferred whenever it is allowed; a flexible one is the
                    // fallback.
                    if (result.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())) {
                        // Fails fast when the manager is missing, before the flow call below uses
                        // it again.
                        Intrinsics.checkNotNull(this.activity.getAppUpdateManager());
                        launcher = this.activity;
                        builder = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE);
                    } else {
                        Intrinsics.checkNotNull(this.activity.getAppUpdateManager());
                        launcher = this.activity;
                        builder = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE);
                    }
                    // Set on the builder before build, so the built options carry it.
                    builder.setAllowAssetPackDeletion(false);
                    AppUpdateOptions options = builder.build();
                    int requestCode = this.activity.getUpdateRequestCode();
                    // The check is repeated with the final options, which include the asset-pack
                    // flag. For example, if only FLEXIBLE is allowed, the else branch above picks
                    // FLEXIBLE and this check passes.
                    if (result.isUpdateTypeAllowed(options)) {
                        try {
                            this.activity.getAppUpdateManager().startUpdateFlowForResult(result, launcher, options, requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            throw ActivityResultHandler.<RuntimeException>rethrow(e);
                        }
                    }
                    // Set in this branch whether or not the check above let the flow start.
                    this.activity.setUpdateReq(true);
                } else {
                    // Reached when no update is available, for example UPDATE_NOT_AVAILABLE, or
                    // when neither update type is allowed.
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
        // Gives the Kotlin Lambda an arity of one, to match Function1.
        super(1);
        this.kind = i;
        this.activity = dashActvt;
    }
}
