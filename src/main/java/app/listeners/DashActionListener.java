package app.listeners;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;

import app.async.AppHelper;
import app.async.Callback;
import app.common.Constants;
import network.ApiCallback;
import state.AppState;
import java.util.Objects;

/**
 * Dashboard request results and snackbar retries; kind 1 session data, 2 device registration,
 * 3 redeem, 4 details. As a retry, kind 0 posts the session data again and any other kind the
 * details.
 */
public final class DashActionListener implements ApiCallback, Callback {
    public final DashActvt activity;
    public final int kind;

    @Override
    public final void onSuccess(DataArDetails data) {
        DashActvt dash = activity;
        switch (kind) {
            case 2: {
                // The registration answers the user id (a) and the device id (c); they make the
                // session that submitUserData and postSessionData send.
                try {
                    dash.getRequestBody().put(String.valueOf(AppState.keys[0]), data.getA() == null ? "" : data.getA());
                    String device = dash.getDeviceId() != null ? dash.getDeviceId() : data.getC();
                    dash.getRequestBody().put(String.valueOf(AppState.keys[2]), device == null ? "" : device);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                DataArDetails details = AppState.appInitData;
                // A referral code is asked for only while the app takes codes and the user has none.
                if (Objects.equals(details.getS(), "1") && Objects.equals(details.getC(), "false")) {
                    dash.showReferDialog();
                } else {
                    dash.startCountdown();
                    dash.submitUserData(null);
                }
                return;
            }
            case 3: {
                dash.hideLoader();
                if (data.getW() != null) {
                    AppState.appInitData.setW(data.getW());
                }
                AppHelper.showSnackbar(dash.getBinding().mainLayout, data.getMsg() == null ? "" : data.getMsg(), 1, null);
                return;
            }
            case 4: {
                // The details carry the visit progress per category (da) and the ad settings (dd).
                Constants.settingsRes = AppState.appInitData;
                Constants.visitRes = data;
                if (data.getDd() != null && data.getDd().size() > 0) {
                    dash.adDetails = data.getDd().get(0);
                }
                dash.loaderVisible = false;
                dash.hideLoader();
                dash.setupListeners();
                dash.setupPager();
                dash.showAds();
                new Thread(new DashTaskRunnable(dash, 2)).start();
                return;
            }
            default: {
                // The session answers the user's key, referral code and balance, as the referral does.
                if (data.getA() != null) {
                    AppState.appInitData.setY(data.getA());
                    AppState.appInitData.setX(data.getB());
                    AppState.appInitData.setW(data.getC());
                }
                dash.firstRun = false;
                dash.submitDetails();
                dash.checkLevelAndStart();
                return;
            }
        }
    }

    @Override
    public final void onFailure(String message) {
        DashActvt dash = activity;
        dash.loaderVisible = false;
        dash.hideLoader();
        AppHelper.showSnackbar(dash.getBinding().mainLayout, message, 2, null);
        // As after an exception while sending, the categories still show without the details.
        if (kind == 4) {
            dash.setupListeners();
            dash.setupPager();
        }
    }

    @Override
    public final void onComplete() {
        if (kind == 0) {
            activity.postSessionData();
        } else {
            activity.submitDetails();
        }
    }

    public DashActionListener(DashActvt activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
