/*
 * Produces a device id or shows a push notification, depending on which constructor built the job.
 * In mode 0, DeviceIdTask reads the advertising id info and posts this job to a handler. run then
 * fills the shared id holder from the first usable source, saves it, resolves the installation id
 * and starts the splash loader. In mode 1, run waits for an image download and then shows a
 * notification with it. The generic fields are cast back to their real types for each mode.
 */
package app.async;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.installation.InstallationHelper;
import app.listeners.SplashLoader;

import com.quavalor.bodyfitness.Fcm.FcmMsgService;

import app.security.StringCipher;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

import kotlin.jvm.internal.Ref;

public final class BackgroundJob implements Runnable {

    /**
     * The shared fields change type by mode. In mode 0, callback is a SplashLoader, context an
     * Activity and crypt a StringCipher. In mode 1, callback is an IntRef, context a String and
     * crypt an ObjectRef holding a string.
     */
    public final Object callback;

    public final Object context;

    public final Object crypt;

    public final Object owner;

    /**
     * A holder shared with the caller. Mode 0 writes the resolved id into element so the caller's
     * reference sees it, while mode 1 reads from it the string passed to ImageDownloadTask.
     */
    public final Ref.ObjectRef id;

    public final Ref.ObjectRef info;

    // 0: resolves the device id, 1: shows a notification
    public final int mode;

    public BackgroundJob(Ref.ObjectRef info, Ref.ObjectRef id, AppHelper owner, Activity context, StringCipher crypt, SplashLoader callback) {
        this.info = info;
        this.id = id;
        this.owner = owner;
        this.context = context;
        this.crypt = crypt;
        this.callback = callback;
        this.mode = 0;
    }

    public BackgroundJob(FcmMsgService owner, String context, Ref.ObjectRef info, Ref.ObjectRef id, Ref.ObjectRef crypt, Ref.IntRef callback) {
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
        Ref.ObjectRef idRef = this.id;
        Ref.ObjectRef infoRef = this.info;
        Object listener = this.callback;
        Object cipher = this.crypt;
        Object ctx = this.context;
        Object source = this.owner;
        String value;
        switch (kind) {
            case 0:
                if (infoRef.element != null) {
                    value = ((AdvertisingIdClient.Info) infoRef.element).getId();
                    idRef.element = value;
                    if (!Objects.equals(value, null) && !Objects.equals((String) idRef.element, "") && !Objects.equals((String) idRef.element, "00000000-0000-0000-0000-000000000000"))
                        flag = 1;
                }

                // Fallbacks in order: build properties with serial, android id, random UUID
                if (flag == 0) {
                    // Builds "35" followed by seven digits, each the last digit of one build
                    // field's length. For example, lengths 7, 6, 9, 6, 7, 12 and 10 give
                    // "357696720", so devices with equal field lengths share this string.
                    value = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI
                            .length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL
                            .length() % 10 + Build.PRODUCT.length() % 10;

                    try {
                        // The hash of that digit string becomes the high bits and the serial's
                        // hash the low bits, so the same device gives the same id. A placeholder
                        // serial (unknown) is shared by many devices, so it gives no id here and
                        // the android id is used instead.
                        String serial = Build.class.getField("SERIAL").get(null).toString();
                        value = Build.UNKNOWN.equals(serial) ? null : new UUID(value.hashCode(),
                                serial.hashCode()
                        ).toString();
                    } catch (Exception e) {
                        // When the serial field cannot be read, the fixed text "serial" supplies
                        // the low bits instead, so the id then depends only on the build lengths.
                        value = new UUID(value.hashCode(), "serial".hashCode()).toString();
                    }

                    idRef.element = value;
                    if (!Objects.equals(value, null) && !Objects.equals((String) idRef.element, "")) {
                        flag = 1;
                    }
                }

                if (flag == 0) {
                    // As a fallback, nameUUIDFromBytes turns the android id's UTF-8 bytes into a
                    // name-based UUID, so the same android id always maps to the same UUID string.
                    value = Settings.Secure.getString(((Activity) ctx).getContentResolver(), Settings.Secure.ANDROID_ID);
                    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                    value = UUID.nameUUIDFromBytes(bytes).toString();
                    idRef.element = value;
                    if (!Objects.equals(value, null) && !Objects.equals((String) idRef.element, "")) {
                        flag = 1;
                    }
                }

                if (flag == 0) {
                    // This last resort gives a different id each time this branch runs.
                    value = UUID.randomUUID().toString();
                    idRef.element = value;
                    if (!Objects.equals(value, null) && !Objects.equals((String) idRef.element, "")) {
                        flag = 1;
                    }
                }

                if (flag != 0) {
                    // The id is saved under the key duid before the installation id is resolved
                    // from it, and the splash loader starts only after both.
                    AppHelper.writeSecurePref((Context) ctx, "duid", idRef.element);
                    InstallationHelper.resolveInstallationId((StringCipher) cipher, (Context) ctx, (String) idRef.element);
                    if ((SplashLoader) listener != null) {
                        ((SplashLoader) listener).startLoading();
                    }
                } else if ((SplashLoader) listener != null) {
                    Toast.makeText(((SplashLoader) listener).activity, "Device id fetch error occured!!", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case 1:
                FcmMsgService service = (FcmMsgService) source;
                value = (String) ctx;
                Ref.ObjectRef link = (Ref.ObjectRef) cipher;
                Object message = infoRef.element;
                try {
                    // Calling get() on the download task blocks this thread until the image for
                    // the id holder's string is ready. The result then goes into showNotification
                    // together with the message, the link string and the int value.
                    service.showNotification(value, (String) message, new ImageDownloadTask((String) idRef.element).execute().get(), (String) link.element, ((Ref.IntRef) listener).element);
                } catch (Throwable thrown) {
                    // Checked exceptions from the blocking get() are rethrown unchanged through
                    // sneakyThrow, since run cannot declare them.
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
