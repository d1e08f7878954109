package app.async;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.listeners.SplashLoader;

import app.security.StringCipher;

import v9.f_2;
import v9.l_2;

/**
 * Reads the advertising id info and hands it to a BackgroundJob posted on the handler. The
 * holder fields carry results between the two, so the same instances must be passed along.
 */
public final class DeviceIdTask implements Runnable {

    public final l_2 adInfo;

    public final Activity activity;

    public final Handler handler;

    public final l_2 adId;

    public final AppHelper owner;

    public final SplashLoader callback;

    public final StringCipher mcrypt;

    public DeviceIdTask(l_2 adInfo, Activity activity, Handler handler, l_2 adId, AppHelper owner, StringCipher mcrypt, SplashLoader splashLoader) {
        this.adInfo = adInfo;
        this.activity = activity;
        this.handler = handler;
        this.adId = adId;
        this.owner = owner;
        this.mcrypt = mcrypt;
        this.callback = splashLoader;
    }

    @Override
    public final void run() {
        SplashLoader loader = this.callback;
        l_2 info = this.adInfo;
        Activity act = this.activity;
        Handler mainHandler = this.handler;
        l_2 id = this.adId;
        AppHelper helper = this.owner;
        StringCipher cipher = this.mcrypt;
        f_2.o(info, "$adInfo");
        f_2.o(act, "$activity");
        f_2.o(mainHandler, "$handler");
        f_2.o(id, "$adId");
        f_2.o(helper, "this$0");
        f_2.o(cipher, "$mcrypt");
        // Fetches the advertising id info here (null when it cannot be read, so the fallbacks
        // run), then continues on the handler's thread
        try {
            info.n = AdvertisingIdClient.getAdvertisingIdInfo(act.getApplicationContext());
        } catch (Exception e) {
            info.n = null;
        }
        // The job reads info.value, so it must be posted only after the assignment above has
        // finished.
        mainHandler.post(new BackgroundJob(info, id, helper, act, cipher, loader));
    }
}
