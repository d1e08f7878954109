package app.listeners;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.gson.Gson;

import state.AppState;
import app.async.AppHelper;
import runnables.NotificationRunnable;
import java.util.ArrayList;
import kotlin.jvm.internal.Ref;
import java.util.Objects;

/**
 * Mode 0 counts new notification and chat entries, mode 1 syncs reminders, and any other mode
 * checks for an app update.
 */
public final class DashTaskRunnable implements Runnable {
    public final int mode;
    public final DashActvt dash;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // AppState.appInitData must be loaded before this runs. Mode 0 skips the
                // notification part when Db is null.
                if (AppState.appInitData.getDb() != null) {
                    DataArDetails notified = new DataArDetails();
                    ArrayList<DataDetails> dataDetails = new ArrayList<>();
                    Ref.IntRef count = new Ref.IntRef();
                    // "ntfctndt" holds the items that have already produced a notification;
                    // "old_notify" is only read here.
                    String notify = AppHelper.readSecurePref(dash, "ntfctndt");
                    DataArDetails lnotify = null;
                    if (notify != null) {
                        lnotify = dash.getGson().fromJson(notify, DataArDetails.class);
                    }
                    String oldNotify = AppHelper.readSecurePref(dash, "old_notify");
                    DataArDetails loldNotify = null;
                    if (oldNotify != null) {
                        loldNotify = dash.getGson().fromJson(oldNotify, DataArDetails.class);
                    }
                    for (DataDetails item : AppState.appInitData.getDb()) {
                        // counts entries missing from the stored copy; without one, all entries count as new
                        if (oldNotify != null && loldNotify.getDa() != null) {
                            // contains relies on DataDetails.equals. Without a stored copy, each
                            // pass resets the count to the full size of Db.
                            if (!loldNotify.getDa().contains(item)) {
                                count.element = count.element + 1;
                            }
                        } else {
                            count.element = AppState.appInitData.getDb().size();
                        }
                        // Only items with F "1" not already in "ntfctndt" qualify. C "true"
                        // accepts D "1" or "2"; C "false" accepts D "0" or "2".
                        if (Objects.equals(item.getF(), "1")) {
                            if (notify == null || lnotify.getDa() == null || !lnotify.getDa().contains(item)) {
                                if (Objects.equals(AppState.appInitData.getC(), "true") && (Objects.equals(item.getD(), "1") || Objects.equals(item.getD(), "2"))) {
                                    dash.runOnUiThread(new NotificationRunnable(dash, 7, item));
                                    dataDetails.add(item);
                                } else {
                                    if (Objects.equals(AppState.appInitData.getC(), "false") && (Objects.equals(item.getD(), "0") || Objects.equals(item.getD(), "2"))) {
                                        dash.runOnUiThread(new NotificationRunnable(dash, 7, item));
                                        dataDetails.add(item);
                                    }
                                }
                            }
                        }
                    }
                    if (count.element > 0) {
                        dash.runOnUiThread(new CountTextUpdater(dash, count, 0));
                    }
                    // This pass's items are added to those "ntfctndt" already holds; it is left
                    // untouched when none qualified.
                    if (dataDetails.size() > 0) {
                        if (lnotify != null && lnotify.getDa() != null) dataDetails.addAll(0, lnotify.getDa());
                        notified.setDa(dataDetails);
                        String s = dash.getGson().toJson(notified);
                        AppHelper.writeSecurePref(dash, "ntfctndt", s);
                    }
                }
                // Chat entries in De are compared with the list ChatCallbacks cached under
                // "qrsltdt". With no cache, every entry counts.
                if (AppState.appInitData.getDe() != null) {
                    String chatqr = AppHelper.readSecurePref(dash, "qrsltdt");
                    DataArDetails lchatqr = null;
                    if (chatqr != null) {
                        lchatqr = dash.getGson().fromJson(chatqr, DataArDetails.class);
                    }
                    Ref.IntRef count = new Ref.IntRef();
                    for (DataDetails item : AppState.appInitData.getDe()) {
                        if (chatqr != null && lchatqr.getDa() != null) {
                            if (!lchatqr.getDa().contains(item)) {
                                count.element = count.element + 1;
                            }
                        } else {
                            count.element = AppState.appInitData.getDe().size();
                        }
                    }
                    if (count.element > 0) {
                        dash.runOnUiThread(new CountTextUpdater(dash, count, 1));
                    }
                }
                break;
            }
            case 1: {
                // The wrapper holds only Dc, so the comparison with "ppdt" ignores every other
                // field.
                DataArDetails dataArDetailspop = new DataArDetails();
                dataArDetailspop.setDc(AppState.appInitData.getDc());
                if (AppState.appInitData.getDc() != null) {
                    String old_pop = AppHelper.readSecurePref(dash, "ppdt");
                    if (old_pop != null) {
                        // Reminders are rescheduled only when the stored copy differs, or when
                        // none is stored. Cancelling first keeps old reminders from surviving
                        // alongside new ones.
                        if (!new Gson().fromJson(old_pop, DataArDetails.class).equals(dataArDetailspop)) {
                            dash.updateResponse();
                            String s = dash.getGson().toJson(dataArDetailspop);
                            // The new copy is saved before scheduling, so a repeat run with the
                            // same Dc changes nothing.
                            AppHelper.writeSecurePref(dash, "ppdt", s);
                            for (DataDetails popupData : AppState.appInitData.getDc()) {
                                dash.createAndSetReminders(popupData);
                            }
                        }
                    } else {
                        dash.updateResponse();
                        String s = dash.getGson().toJson(dataArDetailspop);
                        AppHelper.writeSecurePref(dash, "ppdt", s);
                        for (DataDetails popupData : AppState.appInitData.getDc()) {
                            dash.createAndSetReminders(popupData);
                        }
                    }
                } else {
                    // A null Dc cancels every reminder and leaves "ppdt" as it was.
                    dash.updateResponse();
                }
                break;
            }
            default: {
                AppUpdateManager updateManager = dash.getAppUpdateManager();
                if (updateManager != null) {
                    Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();
                    ActivityResultHandler handler = new ActivityResultHandler(dash, 1);
                    CallbackForwarder forwarder = new CallbackForwarder(handler, 1);
                    // The success listener runs on the main thread.
                    appUpdateInfoTask.addOnSuccessListener(forwarder);
                } else {
                    // Without an update manager, startup goes on directly instead of waiting for
                    // update info.
                    dash.registerDevice();
                }
                break;
            }
        }
    }

    public DashTaskRunnable(DashActvt dash, int mode) {
        this.mode = mode;
        this.dash = dash;
    }
}
