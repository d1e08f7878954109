package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;

import state.AppState;
import network.ApiCallback;
import app.async.AppHelper;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

/**
 * Handles the referral request result for the dashboard activity.
 */
public final class ReferralCallback implements ApiCallback {
    public final String activateText;
    public final String alertHolder;
    public final String linkHolder;
    public final DashActvt activity;
    public final String referralCode;



    @Override
    public final void onFailure(String str) {
        DashActvt activity = this.activity;
        // The loader flag is cleared before hiding, the same order used by DashTimer, on both
        // outcomes.
        activity.loaderVisible = false;
        activity.hideLoader();
        // Only this exact message string takes the invalid-code path; any other message goes to
        // postSessionData.
        if (str.equals("Refferal code invalid.")) {
            DataArDetails details = AppState.appInitData;
            Intrinsics.checkNotNull(details);
            if (Objects.equals(details.getS(), "1")) {
                DataArDetails details2 = AppState.appInitData;
                Intrinsics.checkNotNull(details2);
                // The dialog is dismissed and registration failure raised only when both the S and
                // C checks pass; otherwise nothing further happens.
                if (Objects.equals(details2.getC(), "false")) {
                    Dialog dialog = activity.referDialog;
                    if (dialog != null && dialog.isShowing()) {
                        Dialog dialog2 = activity.referDialog;
                        Intrinsics.checkNotNull(dialog2);
                        dialog2.dismiss();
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
        Intrinsics.checkNotNullParameter(dataArDetails, "dataArDetails");
        char[] keyChars = AppState.keys;
        // Each stored preference is removed only if its holder was filled when this callback was
        // built.
        if (this.alertHolder != null) {
            AppHelper.removePref(this.activity, String.valueOf(keyChars[9]));
        }
        if (this.linkHolder != null) {
            AppHelper.removePref(this.activity, String.valueOf(keyChars[10]));
        }
        if (this.activateText != null) {
            AppHelper.removePref(this.activity, String.valueOf(keyChars[11]));
        }
        // Details are fully updated before being serialized into the intent extra, so the extra
        // carries the new C, Z, Aa, Y, X and W values.
        this.activity.firstRun = false;
        DataArDetails details = AppState.appInitData;
        Intrinsics.checkNotNull(details);
        details.setC("true");
        DataArDetails details2 = AppState.appInitData;
        Intrinsics.checkNotNull(details2);
        details2.setZ("1");
        String str = this.referralCode;
        // A null referral code leaves Aa and the key store entry untouched.
        if (str != null) {
            DataArDetails details3 = AppState.appInitData;
            Intrinsics.checkNotNull(details3);
            details3.setAa(str);
        }
        DataArDetails details4 = AppState.appInitData;
        Intrinsics.checkNotNull(details4);
        String a = dataArDetails.getA();
        Intrinsics.checkNotNull(a);
        // A and B from the response are required here; C is copied to W without that check.
        details4.setY(a);
        DataArDetails details5 = AppState.appInitData;
        Intrinsics.checkNotNull(details5);
        String b = dataArDetails.getB();
        Intrinsics.checkNotNull(b);
        details5.setX(b);
        DataArDetails details6 = AppState.appInitData;
        Intrinsics.checkNotNull(details6);
        details6.setW(dataArDetails.getC());
        Intent intent = this.activity.getIntent();
        String extraKey = String.valueOf(keyChars[6]);
        com.google.gson.Gson gson = this.activity.getGson();
        DataArDetails details7 = AppState.appInitData;
        Intrinsics.checkNotNull(details7);
        intent.putExtra(extraKey, gson.toJson(details7));
        Dialog referDialog = this.activity.referDialog;
        if (referDialog != null && referDialog.isShowing()) {
            Dialog dialog3 = this.activity.referDialog;
            Intrinsics.checkNotNull(dialog3);
            dialog3.dismiss();
        }
        if (str != null) {
            Context applicationContext = this.activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            AppHelper.saveToKeyStore(applicationContext, String.valueOf(keyChars[0]), str);
        }

        // While the screen is stopped the receiver is already unregistered.
        this.activity.unregisterRegistrationReceiver();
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
