package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Passes the success result unchanged to the wrapped callback. Both modes behave the same.
 */
public final class CallbackForwarder implements OnSuccessListener<Object> {
    public final int mode;
    public final u9.l_2 callback;

    @Override
    public final void onSuccess(Object obj) {
        u9.l_2 cb = callback;
        switch (mode) {
            case 0: {
                cb.c(obj);
                break;
            }
            default: {
                cb.c(obj);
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
