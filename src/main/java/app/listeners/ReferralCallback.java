/*
 * Handles the server's answer to a referral code submission on the dashboard. On failure it hides
 * the loader, then either reshows the refer dialog for an invalid code or posts session data. On
 * success it clears the prefs for whichever of the three optional values were given. It then marks
 * the shared init data as referred, fills it from the response, stores it as JSON in the
 * activity's intent and saves the code. Finally it runs the activity's follow-up steps in order.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;

import state.AppState;
import network.ApiCallback;
import app.async.AppHelper;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class ReferralCallback implements ApiCallback {
    public final String activateText;
    public final String alertHolder;
    public final String linkHolder;
    public final DashActvt activity;
    public final String referralCode;



    @Override
    public final void onFailure(String str) {
        activity.loaderVisible = false;
        activity.hideLoader();
        // Only this exact message string takes the invalid-code path; any other message goes to
        // postSessionData.
        if (str.equals("Refferal code invalid.")) {
            // The dialog is reshown only when the init data's S is "1" and C is "false"; otherwise
            // an invalid code ends with just the loader hidden.
            if (Objects.equals(AppState.appInitData.getS(), "1")) {
                if (Objects.equals(AppState.appInitData.getC(), "false")) {
                    Dialog dialog = activity.referDialog;
                    if (dialog != null && dialog.isShowing()) {
                        // An open refer dialog is dismissed first, so showReferDialog starts from
                        // a closed dialog.
                        dialog.dismiss();
                    }
                    activity.showReferDialog();
                }
            }
        } else {
            activity.postSessionData();
        }
    }

    @Override
    public final void onSuccess(DataArDetails dataArDetails) {
        // Each non-null constructor value clears its own pref key, at key indexes 9, 10 and 11; a
        // null leaves that pref untouched.
        if (this.alertHolder != null) {
            AppHelper.removePref(this.activity, String.valueOf(AppState.keys[9]));
        }
        if (this.linkHolder != null) {
            AppHelper.removePref(this.activity, String.valueOf(AppState.keys[10]));
        }
        if (this.activateText != null) {
            AppHelper.removePref(this.activity, String.valueOf(AppState.keys[11]));
        }
        this.activity.firstRun = false;
        // This is the shared AppState object itself, so the setters below change it for every
        // reader.
        DataArDetails details = AppState.appInitData;
        details.setC("true");
        details.setZ("1");
        String str = this.referralCode;
        if (str != null) {
            details.setAa(str);
        }
        String a = dataArDetails.getA();
        // A and B of the response must be non-null or checkNotNull throws before the intent is
        // touched; C is copied even when it is null.
        Intrinsics.checkNotNull(a);
        details.setY(a);
        String b = dataArDetails.getB();
        Intrinsics.checkNotNull(b);
        details.setX(b);
        details.setW(dataArDetails.getC());
        Intent intent = this.activity.getIntent();
        // The extra holds a JSON snapshot taken now, so later changes to appInitData do not reach
        // it.
        intent.putExtra(String.valueOf(AppState.keys[6]), this.activity.getGson().toJson(details));
        Dialog referDialog = this.activity.referDialog;
        if (referDialog != null && referDialog.isShowing()) {
            referDialog.dismiss();
        }
        // With a null referral code, neither AA nor the keystore entry is written.
        if (str != null) {
            AppHelper.saveToKeyStore(this.activity.getApplicationContext(), String.valueOf(AppState.keys[0]), str);
        }

        // While the screen is stopped the receiver is already unregistered.
        this.activity.unregisterRegistrationReceiver();
        // submitDetails and checkLevelAndStart run in order on the calling thread; only the kind-1
        // DashTaskRunnable runs on a new thread.
        this.activity.submitDetails();
        this.activity.checkLevelAndStart();
        new Thread(new DashTaskRunnable(this.activity, 1)).start();
    }

    public ReferralCallback(String alertNotify, DashActvt dashActvt, String link, String activate, String str) {
        this.alertHolder = alertNotify;
        this.activity = dashActvt;
        this.linkHolder = link;
        this.activateText = activate;
        this.referralCode = str;
    }
}
