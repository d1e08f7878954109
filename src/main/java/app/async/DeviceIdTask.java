package app.async;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.listeners.SplashLoader;

import app.security.StringCipher;

import kotlin.jvm.internal.Intrinsics;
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
        SplashLoader loader = this.callback;
        Ref.ObjectRef info = this.adInfo;
        Activity act = this.activity;
        Handler mainHandler = this.handler;
        Ref.ObjectRef id = this.adId;
        AppHelper helper = this.owner;
        StringCipher cipher = this.mcrypt;
        Intrinsics.checkNotNullParameter(info, "$adInfo");
        Intrinsics.checkNotNullParameter(act, "$activity");
        Intrinsics.checkNotNullParameter(mainHandler, "$handler");
        Intrinsics.checkNotNullParameter(id, "$adId");
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Intrinsics.checkNotNullParameter(cipher, "$mcrypt");
        // Fetches the advertising id info here (null when it cannot be read, so the fallbacks
        // run), then continues on the handler's thread
        try {
            info.element = AdvertisingIdClient.getAdvertisingIdInfo(act.getApplicationContext());
        } catch (Exception e) {
            info.element = null;
        }
        // The job reads info.value, so it must be posted only after the assignment above has
        // finished.
        mainHandler.post(new BackgroundJob(info, id, helper, act, cipher, loader));
    }
}
