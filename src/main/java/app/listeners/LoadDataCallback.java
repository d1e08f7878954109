/*
 * Completion callback that passes its stored message to the dashboard's submitUserData once the
 * awaited work finishes.
 */
package app.listeners;

import com.quavalor.bodyfitness.Actvts.DashActvt;

import app.async.Callback;

public final class LoadDataCallback implements Callback {
    public final String message;
    public final DashActvt activity;

    @Override
    public final void onComplete() {
        this.activity.submitUserData(message);
    }


    public LoadDataCallback(DashActvt dashActvt, String str) {
        this.activity = dashActvt;
        this.message = str;
    }
}
