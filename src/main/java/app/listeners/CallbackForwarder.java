package app.listeners;

import functions.SuspendAction;
import updates.SuccessListener;

/**
 * Passes the success result unchanged to the wrapped callback. Both modes behave the same.
 */
public final class CallbackForwarder implements SuccessListener {
    public final int mode;
    public final SuspendAction callback;

    @Override
    public final void onSuccess(Object obj) {
        SuspendAction cb = callback;
        switch (mode) {
            case 0: {
                cb.invoke(obj);
                break;
            }
            default: {
                cb.invoke(obj);
                break;
            }
        }
    }

    /**
     * The handler is stored as the SuspendAction that receives results.
     */
    public CallbackForwarder(ActivityResultHandler handler, int mode) {
        this.mode = mode;
        this.callback = handler;
    }
}
