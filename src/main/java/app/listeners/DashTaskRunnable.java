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
    public final DashActvt dashboard;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                DashActvt dash = dashboard;
                // AppState.appInitData must be loaded before this runs. Mode 0 skips the
                // notification part when Db is null.
                DataArDetails data = AppState.appInitData;
                if (data.getDb() != null) {
                    DataArDetails data2 = new DataArDetails();
                    ArrayList<DataDetails> dataDetails = new ArrayList<>();
                    Ref.IntRef count = new Ref.IntRef();
                    // "ntfctndt" holds the items that have already produced a notification;
                    // "old_notify" is only read here.
                    String notify = AppHelper.readSecurePref(dash, "ntfctndt");
                    DataArDetails lnotify = null;
                    if (notify != null) {
                        DataArDetails data3 = (DataArDetails) dash.getGson().fromJson(notify.toString(), DataArDetails.class);
                        lnotify = data3;
                    }
                    String oldNotify = AppHelper.readSecurePref(dash, "old_notify");
                    DataArDetails loldNotify = null;
                    if (oldNotify != null) {
                        DataArDetails data3 = (DataArDetails) dash.getGson().fromJson(oldNotify.toString(), DataArDetails.class);
                        loldNotify = data3;
                    }
                    DataArDetails propdataArDetails = AppState.appInitData;
                    for (DataDetails item : propdataArDetails.getDb()) {
                        // counts entries missing from the stored copy; without one, all entries count as new
                        if (oldNotify != null && loldNotify.getDa() != null) {
                            // contains relies on DataDetails.equals. Without a stored copy, each
                            // pass resets the count to the full size of Db.
                            if (!loldNotify.getDa().contains(item)) {
                                count.element = count.element + 1;
                            }
                        } else {
                            DataArDetails data4 = AppState.appInitData;
                            count.element = data4.getDb().size();
                        }
                        // Only items with F "1" not already in "ntfctndt" qualify. C "true"
                        // accepts D "1" or "2"; C "false" accepts D "0" or "2".
                        if (Objects.equals(item.getF(), "1")) {
                            if (notify == null || lnotify.getDa() == null || !lnotify.getDa().contains(item)) {
                                DataArDetails data4 = AppState.appInitData;
                                if (Objects.equals(data4.getC(), "true") && (Objects.equals(item.getD(), "1") || Objects.equals(item.getD(), "2"))) {
                                    dash.runOnUiThread(new NotificationRunnable(dash, 7, item));
                                    dataDetails.add(item);
                                } else {
                                    DataArDetails data5 = AppState.appInitData;
                                    if (Objects.equals(data5.getC(), "false") && (Objects.equals(item.getD(), "0") || Objects.equals(item.getD(), "2"))) {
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
                        data2.setDa(dataDetails);
                        String s = dash.getGson().toJson(data2);
                        AppHelper.writeSecurePref(dash, "ntfctndt", s);
                    }
                }
                DataArDetails arDetailsnotif = AppState.appInitData;
                // Chat entries in De are compared with the list ChatCallbacks cached under
                // "qrsltdt". With no cache, every entry counts.
                if (arDetailsnotif.getDe() != null) {
                    String chatqr = AppHelper.readSecurePref(dash, "qrsltdt");
                    DataArDetails lchatqr = null;
                    if (chatqr != null) {
                        DataArDetails data3 = (DataArDetails) dash.getGson().fromJson(chatqr.toString(), DataArDetails.class);
                        lchatqr = data3;
                    }
                    Ref.IntRef count = new Ref.IntRef();
                    DataArDetails apidataArDetails = AppState.appInitData;
                    for (DataDetails item : apidataArDetails.getDe()) {
                        if (chatqr != null && lchatqr.getDa() != null) {
                            if (!lchatqr.getDa().contains(item)) {
                                count.element = count.element + 1;
                            }
                        } else {
                            DataArDetails data4 = AppState.appInitData;
                            count.element = data4.getDe().size();
                        }
                    }
                    if (count.element > 0) {
                        dash.runOnUiThread(new CountTextUpdater(dash, count, 1));
                    }
                }
                break;
            }
            case 1: {
                DashActvt dash = dashboard;
                // The wrapper holds only Dc, so the comparison with "ppdt" ignores every other
                // field.
                DataArDetails dataArDetailspop = new DataArDetails();
                DataArDetails data = AppState.appInitData;
                dataArDetailspop.setDc(data.getDc());
                DataArDetails propdataArDetails = AppState.appInitData;
                if (propdataArDetails.getDc() != null) {
                    String old_pop = AppHelper.readSecurePref(dash, "ppdt");
                    if (old_pop != null) {
                        // Reminders are rescheduled only when the stored copy differs, or when
                        // none is stored. Cancelling first keeps old reminders from surviving
                        // alongside new ones.
                        if (!((DataArDetails) new Gson().fromJson(old_pop.toString(), DataArDetails.class)).equals(dataArDetailspop)) {
                            dash.updateResponse();
                            String s = dash.getGson().toJson(dataArDetailspop);
                            // The new copy is saved before scheduling, so a repeat run with the
                            // same Dc changes nothing.
                            AppHelper.writeSecurePref(dash, "ppdt", s);
                            DataArDetails data2 = AppState.appInitData;
                            ArrayList<DataDetails> remiders = data2.getDc();
                            for (DataDetails popupData : remiders) {
                                dash.createAndSetReminders(popupData);
                            }
                        }
                    } else {
                        dash.updateResponse();
                        String s = dash.getGson().toJson(dataArDetailspop);
                        AppHelper.writeSecurePref(dash, "ppdt", s);
                        DataArDetails data2 = AppState.appInitData;
                        ArrayList<DataDetails> remiders = data2.getDc();
                        for (DataDetails popupData : remiders) {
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
                DashActvt dash = dashboard;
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

    public DashTaskRunnable(DashActvt dashboard, int mode) {
        this.mode = mode;
        this.dashboard = dashboard;
    }
}
