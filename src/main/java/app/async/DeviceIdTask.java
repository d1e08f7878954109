package app.async;

import android.app.Activity;
import android.os.Handler;

import adid.AdIdClient;

import app.listeners.SplashLoader;

import app.security.StringCipher;

import runtime.Checks;
import runtime.ValueRef;

/**
 * Reads the advertising id info and hands it to a BackgroundJob posted on the handler. The
 * ValueRef fields carry results between the two, so the same instances must be passed along.
 */
public final class DeviceIdTask implements Runnable {

    public final ValueRef adInfo;

    public final Activity activity;

    public final Handler handler;

    public final ValueRef adId;

    public final AppHelper owner;

    public final SplashLoader callback;

    public final StringCipher mcrypt;

    public DeviceIdTask(ValueRef adInfo, Activity activity, Handler handler, ValueRef adId, AppHelper owner, StringCipher mcrypt, SplashLoader splashLoader) {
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
        ValueRef info = this.adInfo;
        Activity act = this.activity;
        Handler mainHandler = this.handler;
        ValueRef id = this.adId;
        AppHelper helper = this.owner;
        StringCipher cipher = this.mcrypt;
        Checks.notNullParam(info, "$adInfo");
        Checks.notNullParam(act, "$activity");
        Checks.notNullParam(mainHandler, "$handler");
        Checks.notNullParam(id, "$adId");
        Checks.notNullParam(helper, "this$0");
        Checks.notNullParam(cipher, "$mcrypt");
        // Fetches the advertising id info here, then continues on the handler's thread
        info.value = AdIdClient.getInfo(act.getApplicationContext());
        // The job reads info.value, so it must be posted only after the assignment above has
        // finished.
        mainHandler.post(new BackgroundJob(info, id, helper, act, cipher, loader));
    }
}
