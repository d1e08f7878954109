package app.async;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import adid.AdIdInfo;

import app.installation.InstallationHelper;
import app.listeners.SplashLoader;

import com.quavalor.bodyfitness.Fcm.FcmMsgService;

import app.security.StringCipher;

import java.util.UUID;

import runtime.Checks;
import runtime.CountState;
import runtime.ValueRef;

import text.AppUtilsKt;
import text.TextCharsets;

/**
 * One Runnable with two modes chosen by the constructor. The untyped fields are cast back
 * according to mode, so each constructor must fill them with the types its branch expects.
 */
public final class BackgroundJob implements Runnable {

    public final Object callback;

    public final Object context;

    public final Object crypt;

    public final Object owner;

    public final ValueRef id;

    public final ValueRef info;

    // 0: resolves the device id, 1: shows a notification
    public final int mode;

    public BackgroundJob(ValueRef info, ValueRef id, AppHelper owner, Activity context, StringCipher crypt, SplashLoader callback) {
        this.info = info;
        this.id = id;
        this.owner = owner;
        this.context = context;
        this.crypt = crypt;
        this.callback = callback;
        this.mode = 0;
    }

    public BackgroundJob(FcmMsgService owner, String context, ValueRef info, ValueRef id, ValueRef crypt, CountState callback) {
        this.owner = owner;
        this.context = context;
        this.info = info;
        this.id = id;
        this.crypt = crypt;
        this.callback = callback;
        this.mode = 1;
    }

    @Override
    public final void run() {
        int flag = 0;
        int kind = this.mode;
        ValueRef idRef = this.id;
        ValueRef infoRef = this.info;
        Object listener = this.callback;
        Object cipher = this.crypt;
        Object ctx = this.context;
        Object source = this.owner;
        String value;
        switch (kind) {
            case 0:
                Checks.notNullParam(infoRef, "$adInfo");
                Checks.notNullParam(idRef, "$adId");
                Checks.notNullParam((AppHelper) source, "this$0");
                Checks.notNullParam((Activity) ctx, "$activity");
                Checks.notNullParam((StringCipher) cipher, "$mcrypt");
                // An ad id counts only if it is not null, not empty and not the all-zero UUID
                // string. Otherwise the fallbacks below run.
                if (infoRef.value != null) {
                    value = ((AdIdInfo) infoRef.value).id;
                    idRef.value = value;
                    if (!AppUtilsKt.textEquals(value, null) && !AppUtilsKt.textEquals((String) idRef.value, "") && !AppUtilsKt.textEquals((String) idRef.value, "00000000-0000-0000-0000-000000000000"))
                        flag = 1;
                }

                // Fallbacks in order: build properties with serial, android id, random UUID
                if (flag == 0) {
                    // Builds "35" followed by one digit per build field, each digit being that
                    // field's length mod 10. For example, a board name 7 chars long adds the digit
                    // 7, and one 12 chars long adds 2.
                    value = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI
                            .length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL
                            .length() % 10 + Build.PRODUCT.length() % 10;

                    try {
                        // The hash of that digit string becomes the high bits and the serial's
                        // hash the low bits, so the same device gives the same id.
                        value = new UUID(value.hashCode(),
                                Build.class.getField("SERIAL").get(null).toString().hashCode()
                        ).toString();
                    } catch (Exception e) {
                        // Used when reading the SERIAL field fails in any way, so this step still
                        // produces an id.
                        value = new UUID(value.hashCode(), "serial".hashCode()).toString();
                    }

                    idRef.value = value;
                    if (!AppUtilsKt.textEquals(value, null) && !AppUtilsKt.textEquals((String) idRef.value, "")) {
                        flag = 1;
                    }
                }

                if (flag == 0) {
                    value = Settings.Secure.getString(((Activity) ctx).getContentResolver(), "android_id");
                    Checks.notNullValue(value, "androidId");
                    byte[] bytes = value.getBytes(TextCharsets.DEFAULT);
                    Checks.notNullValue(bytes, "this as java.lang.String).getBytes(charset)");
                    // nameUUIDFromBytes is deterministic, so the same android id always maps to
                    // the same UUID.
                    value = UUID.nameUUIDFromBytes(bytes).toString();
                    idRef.value = value;
                    if (!AppUtilsKt.textEquals(value, null) && !AppUtilsKt.textEquals((String) idRef.value, "")) {
                        flag = 1;
                    }
                }

                if (flag == 0) {
                    value = UUID.randomUUID().toString();
                    idRef.value = value;
                    if (!AppUtilsKt.textEquals(value, null) && !AppUtilsKt.textEquals((String) idRef.value, "")) {
                        flag = 1;
                    }
                }

                if (flag != 0) {
                    // The id is stored and the installation id resolved before loading starts.
                    AppHelper.writeSecurePref((Context) ctx, "duid", idRef.value);
                    InstallationHelper.SENTINEL_H.resolveInstallationId((StringCipher) cipher, (Context) ctx, (String) idRef.value);
                    if ((SplashLoader) listener != null) {
                        ((SplashLoader) listener).startLoading();
                    }
                } else if ((SplashLoader) listener != null) {
                    // Reached only when every source failed to produce an id.
                    Toast.makeText(((SplashLoader) listener).activity, "Device id fetch error occured!!", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case 1:
                FcmMsgService service = (FcmMsgService) source;
                value = (String) ctx;
                ValueRef link = (ValueRef) cipher;
                listener = (CountState) listener;
                flag = FcmMsgService.DEFAULT_NOTIFICATION_TYPE;
                Checks.notNullParam(service, "this$0");
                Checks.notNullParam(infoRef, "$msg");
                Checks.notNullParam(idRef, "$image");
                Checks.notNullParam(link, "$link");
                Checks.notNullParam((CountState) listener, "$status");
                Checks.notNullValue(value, "title");
                Object message = infoRef.value;
                Checks.notNullValue(message, "msg");
                try {
                    // get() blocks until the image download finishes, so the notification is shown
                    // with the bitmap already loaded.
                    service.showNotification(value, (String) message, (Bitmap) (new ImageDownloadTask((String) idRef.value, 1)).execute(new String[0]).get(), (String) link.value, ((CountState) listener).count);
                } catch (Throwable thrown) {
                    // Rethrows whatever get() or showNotification threw, checked exceptions
                    // included, without wrapping.
                    throw sneakyThrow(thrown);
                }
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
