package app.listeners;

import android.content.IntentSender;

import com.quavalor.bodyfitness.Actvts.DashActvt;

/**
 * Function callback for a result object; kind picks which of the two handling flows runs.
 */
public final class ActivityResultHandler extends v9.g_2 implements u9.l_2 {
    public final DashActvt activity;
    public final int kind;

    @Override
    public final Object c(Object dataOpt) {
        l9.f_2 unitResult = l9.f_2.a;
        // Both kinds route to handleResult, which branches on kind itself; the return value is
        // always the same unit instance.
        switch (kind) {
            case 0: {
                handleResult((z6.m_2) dataOpt);
                return unitResult;
            }
            default: {
                handleResult((z6.m_2) dataOpt);
                return unitResult;
            }
        }
    }

    public final void handleResult(z6.m_2 result) {
        switch (kind) {
            case 0: {
                DashActvt dashActvt = activity;
                // Kind 0 starts the intent-sender flow only when c is 3 and an intent exists for
                // the built options.
                if (result.c == 3) {
                    v9.f_2.l(dashActvt.appDatabase);
                    DashActvt launcher = this.activity;
                    int requestCode = launcher.requestCode;
                    z6.n_2 options = z6.n_2.a(1).e();
                    if (result.a(options) != null) {
                        try {
                            launcher.startIntentSenderForResult(result.a(options).getIntentSender(), requestCode, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            throw ActivityResultHandler.<RuntimeException>rethrow(e);
                        }
                    }
                }
                int installStatus = result.d;
                // Only status 4 triggers registerDevice; the check against 11 adds no extra case.
                if (installStatus != 11 && installStatus == 4) {
                    dashActvt.registerDevice();
                }
                return;
            }
            default: {
                // Kind 1 proceeds only when either option type yields an intent; otherwise the
                // update dialog is shown instead.
                if (result.c == 2 && (result.a(z6.n_2.a(1).e()) != null
                        || result.a(z6.n_2.a(0).e()) != null)) {
                    DashActvt dashActvt = activity;
                    dashActvt.observer = new ActivityCallback(dashActvt);
                    z6.c_2 updateManager = dashActvt.appDatabase;
                    v9.f_2.l(updateManager);
                    d7.a_2 resultListener = this.activity.observer;
                    v9.f_2.l(resultListener);
                    // The listener is registered while holding the manager's lock, before the flow
                    // is launched.
                    synchronized (updateManager) {
                        updateManager.b.b(resultListener);
                    }
                    b4.h_2 builder;
                    androidx.activity.o_2 launcher;
                    // Option type 1 is preferred whenever it is available; type 0 is the fallback.
                    if (result.a(z6.n_2.a(1).e()) != null) {
                        v9.f_2.l(this.activity.appDatabase);
                        launcher = this.activity;
                        builder = z6.n_2.a(1);
                    } else {
                        v9.f_2.l(this.activity.appDatabase);
                        launcher = this.activity;
                        builder = z6.n_2.a(0);
                    }
                    // p is set on the builder before build, so the built options carry it.
                    builder.p = Boolean.FALSE;
                    z6.n_2 options = builder.e();
                    int requestCode = this.activity.requestCode;
                    if (result.a(options) != null) {
                        try {
                            launcher.startIntentSenderForResult(result.a(options).getIntentSender(), requestCode, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            throw ActivityResultHandler.<RuntimeException>rethrow(e);
                        }
                    }
                    // Set even if no intent was launched for the final options.
                    this.activity.registerPending = true;
                } else {
                    DashActvt.showUpdateDialog(this.activity);
                }
                return;
            }
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public ActivityResultHandler(DashActvt dashActvt, int i) {
        super(1);
        this.kind = i;
        this.activity = dashActvt;
    }
}
