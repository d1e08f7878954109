package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes the success result unchanged to the wrapped callback. Both modes behave the same.
 */
public final class CallbackForwarder implements OnSuccessListener<Object> {
    public final int mode;
    public final Function1<Object, Unit> callback;

    @Override
    public final void onSuccess(Object obj) {
        switch (mode) {
            case 0: {
                callback.invoke(obj);
                break;
            }
            default: {
                callback.invoke(obj);
                break;
            }
        }
    }

    /**
     * The handler is stored as the function that receives results.
     */
    public CallbackForwarder(ActivityResultHandler handler, int mode) {
        this.mode = mode;
        this.callback = handler;
    }
}
