package app.listeners;

import androidx.emoji2.text.s_2;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;

import appupdate.UpdateManager;
import state.AppState;
import counters.CountState;
import executors.MainThreadExecutor;
import app.async.AppHelper;
import json.GsonHelper;
import runnables.NotificationRunnable;
import tasks.ListenerQueue;
import text.StringUtils;
import updates.SuccessListenerEntry;
import updates.UpdateExecutors;

import java.util.ArrayDeque;
import java.util.ArrayList;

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
                // AppState.arDetails must be loaded before this runs. Mode 0 skips the
                // notification part when Db is null.
                DataArDetails data = AppState.arDetails;
                if (data.getDb() != null) {
                    DataArDetails data2 = new DataArDetails();
                    ArrayList<DataDetails> dataDetails = new ArrayList<>();
                    CountState count = new CountState();
                    dash.getCommon();
                    // "ntfctndt" holds the items that have already produced a notification;
                    // "old_notify" is only read here.
                    String notify = AppHelper.readSecurePref(dash, "ntfctndt");
                    DataArDetails lnotify = null;
                    if (notify != null) {
                        DataArDetails data3 = (DataArDetails) dash.getGson().fromJson(DataArDetails.class, notify.toString());
                        lnotify = data3;
                    }
                    dash.getCommon();
                    String oldNotify = AppHelper.readSecurePref(dash, "old_notify");
                    DataArDetails loldNotify = null;
                    if (oldNotify != null) {
                        DataArDetails data3 = (DataArDetails) dash.getGson().fromJson(DataArDetails.class, oldNotify.toString());
                        loldNotify = data3;
                    }
                    DataArDetails propdataArDetails = AppState.arDetails;
                    for (DataDetails item : propdataArDetails.getDb()) {
                        // counts entries missing from the stored copy; without one, all entries count as new
                        if (oldNotify != null && loldNotify.getDa() != null) {
                            // contains relies on DataDetails.equals. Without a stored copy, each
                            // pass resets the count to the full size of Db.
                            if (!loldNotify.getDa().contains(item)) {
                                count.value = count.value + 1;
                            }
                        } else {
                            DataArDetails data4 = AppState.arDetails;
                            count.value = data4.getDb().size();
                        }
                        // Only items with F "1" not already in "ntfctndt" qualify. C "true"
                        // accepts D "1" or "2"; C "false" accepts D "0" or "2".
                        if (StringUtils.isEqual(item.getF(), "1")) {
                            if (notify == null || lnotify.getDa() == null || !lnotify.getDa().contains(item)) {
                                DataArDetails data4 = AppState.arDetails;
                                if (StringUtils.isEqual(data4.getC(), "true") && (StringUtils.isEqual(item.getD(), "1") || StringUtils.isEqual(item.getD(), "2"))) {
                                    dash.runOnUiThread(new NotificationRunnable(dash, 7, item));
                                    dataDetails.add(item);
                                } else {
                                    DataArDetails data5 = AppState.arDetails;
                                    if (StringUtils.isEqual(data5.getC(), "false") && (StringUtils.isEqual(item.getD(), "0") || StringUtils.isEqual(item.getD(), "2"))) {
                                        dash.runOnUiThread(new NotificationRunnable(dash, 7, item));
                                        dataDetails.add(item);
                                    }
                                }
                            }
                        }
                    }
                    if (count.value > 0) {
                        dash.runOnUiThread(new CountTextUpdater(dash, count, 0));
                    }
                    // "ntfctndt" is replaced with just this pass's items and is left untouched
                    // when none qualified.
                    if (dataDetails.size() > 0) {
                        data2.setDa(dataDetails);
                        dash.getCommon();
                        String s = dash.getGson().toJson(data2);
                        AppHelper.writeSecurePref(dash, "ntfctndt", s);
                    }
                }
                DataArDetails arDetailsnotif = AppState.arDetails;
                // Chat entries in De are compared with the list ChatCallbacks cached under
                // "qrsltdt". With no cache, every entry counts.
                if (arDetailsnotif.getDe() != null) {
                    dash.getCommon();
                    String chatqr = AppHelper.readSecurePref(dash, "qrsltdt");
                    DataArDetails lchatqr = null;
                    if (chatqr != null) {
                        DataArDetails data3 = (DataArDetails) dash.getGson().fromJson(DataArDetails.class, chatqr.toString());
                        lchatqr = data3;
                    }
                    CountState count = new CountState();
                    DataArDetails apidataArDetails = AppState.arDetails;
                    for (DataDetails item : apidataArDetails.getDe()) {
                        if (chatqr != null && lchatqr.getDa() != null) {
                            if (!lchatqr.getDa().contains(item)) {
                                count.value = count.value + 1;
                            }
                        } else {
                            DataArDetails data4 = AppState.arDetails;
                            count.value = data4.getDe().size();
                        }
                    }
                    if (count.value > 0) {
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
                DataArDetails data = AppState.arDetails;
                dataArDetailspop.setDc(data.getDc());
                DataArDetails propdataArDetails = AppState.arDetails;
                if (propdataArDetails.getDc() != null) {
                    dash.getCommon();
                    String old_pop = AppHelper.readSecurePref(dash, "ppdt");
                    if (old_pop != null) {
                        // Reminders are rescheduled only when the stored copy differs, or when
                        // none is stored. Cancelling first keeps old reminders from surviving
                        // alongside new ones.
                        if (!((DataArDetails) new GsonHelper().fromJson(DataArDetails.class, old_pop.toString())).equals(dataArDetailspop)) {
                            dash.cancelReminders();
                            dash.getCommon();
                            String s = dash.getGson().toJson(dataArDetailspop);
                            // The new copy is saved before scheduling, so a repeat run with the
                            // same Dc changes nothing.
                            AppHelper.writeSecurePref(dash, "ppdt", s);
                            DataArDetails data2 = AppState.arDetails;
                            ArrayList<DataDetails> remiders = data2.getDc();
                            for (DataDetails popupData : remiders) {
                                dash.scheduleReminder(popupData);
                            }
                        }
                    } else {
                        dash.cancelReminders();
                        dash.getCommon();
                        String s = dash.getGson().toJson(dataArDetailspop);
                        AppHelper.writeSecurePref(dash, "ppdt", s);
                        DataArDetails data2 = AppState.arDetails;
                        ArrayList<DataDetails> remiders = data2.getDc();
                        for (DataDetails popupData : remiders) {
                            dash.scheduleReminder(popupData);
                        }
                    }
                } else {
                    // A null Dc cancels every reminder and leaves "ppdt" as it was.
                    dash.cancelReminders();
                }
                break;
            }
            default: {
                DashActvt dash = dashboard;
                UpdateManager updateManager = dash.appUpdateManager;
                if (updateManager != null) {
                    s_2 appUpdateInfoTask = updateManager.requestUpdateInfo();
                    ActivityResultHandler handler = new ActivityResultHandler(dash, 1);
                    CallbackForwarder forwarder = new CallbackForwarder(handler, 1);
                    MainThreadExecutor executor = UpdateExecutors.mainThread;
                    ListenerQueue listenerQueue = (ListenerQueue) appUpdateInfoTask.p;
                    SuccessListenerEntry entry = new SuccessListenerEntry(executor, forwarder);
                    // queue the success listener on the update-info task, then flush the queue
                    synchronized (listenerQueue.lock) {
                        // The queue is created on first use, under the same lock that guards
                        // adding.
                        if (listenerQueue.queue == null) {
                            listenerQueue.queue = new ArrayDeque<>();
                        }
                        listenerQueue.queue.add(entry);
                    }
                    appUpdateInfoTask.d();
                } else {
                    // Without an update manager, startup goes on directly instead of waiting for
                    // update info.
                    DashActvt.continueStartup(dash);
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
