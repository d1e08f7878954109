package app.async;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.listeners.SplashLoader;

import app.security.StringCipher;

import kotlin.jvm.internal.Ref;

/**
 * Reads the advertising id info and hands it to a BackgroundJob posted on the handler. The
 * holder fields carry results between the two, so the same instances must be passed along.
 */
public final class DeviceIdTask implements Runnable {

    public final Ref.ObjectRef adInfo;

    public final Activity activity;

    public final Handler handler;

    public final Ref.ObjectRef adId;

    public final AppHelper owner;

    public final SplashLoader callback;

    public final StringCipher mcrypt;

    public DeviceIdTask(Ref.ObjectRef adInfo, Activity activity, Handler handler, Ref.ObjectRef adId, AppHelper owner, StringCipher mcrypt, SplashLoader splashLoader) {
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
        // Fetches the advertising id info here (null when it cannot be read, so the fallbacks
        // run), then continues on the handler's thread
        try {
            adInfo.element = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
        } catch (Exception e) {
            adInfo.element = null;
        }
        // The job reads adInfo.element, so it must be posted only after the assignment above has
        // finished.
        handler.post(new BackgroundJob(adInfo, adId, owner, activity, mcrypt, callback));
    }
}
