package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.quavalor.bodyfitness.Actvts.SplashActvt;

import app.playservices.MultiTypeHolder;
import app.async.AppHelper;

public final class SplashLoader {
    public final SplashActvt activity;

    /**
     * Nothing is scheduled on an emulator or when the connection is not allowed. With network,
     * SplashTask 1 runs 100 ms later; without network, SplashTask 2 runs on the UI thread.
     */
    public final void startLoading() {
        if (AppHelper.isNetworkAvailable(activity.getApplicationContext())) {
            if (!AppHelper.isEmulator()) {
                if (AppHelper.detectVpnAndLog(activity.getApplicationContext())) {
                    // apiInterface must be set before SplashTask 1 runs, which is why it is
                    // created first.
                    activity.apiInterface = MultiTypeHolder.createInterface(0, activity, activity.serverUrl, activity.authToken);
                    new Handler(Looper.getMainLooper()).postDelayed(new SplashTask(activity, 1), 100L);
                }
            }
        } else {
            activity.runOnUiThread(new SplashTask(activity, 2));
        }
    }

    public SplashLoader(SplashActvt activity) {
        this.activity = activity;
    }
}
