/*
 * Handles messages on the looper of the thread that creates it, or on the main looper when that
 * thread has none. Only message code 1 is acted on: it asks the availability object for a status
 * and, for statuses 1, 2, 3 or 9, fetches an error intent and shows an error notification. The
 * intent is wrapped in an activity PendingIntent when it is not null. Any other code is logged and
 * ignored.
 */
package app.playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import handler.BaseHandler;
import intents.IntentFlags;

public final class ApiAvailabilityHandler extends BaseHandler {
    public final ApiAvailability apiAvailability;
    public final Context context;

    public ApiAvailabilityHandler(ApiAvailability apiAvailability, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = apiAvailability;
        // Only the application context is kept, so a passed activity is not held by the handler.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what != 1) {
            Log.w("GoogleApiAvailability",
                    new StringBuilder(50).append("Don't know how to handle this message: ").append(msg.what).toString());
            return;
        }
        ApiAvailability apiAvailability = this.apiAvailability;
        Context context = this.context;
        int status = apiAvailability.getStatus(context);
        AtomicBoolean state = PlayServicesState.state;
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent intent = apiAvailability.getErrorIntent(context, "n", status);
            apiAvailability.showErrorNotification(context, status, intent == null ? null : PendingIntent.getActivity(context, 0, intent, IntentFlags.baseFlags | 134217728));
        }
    }
}
