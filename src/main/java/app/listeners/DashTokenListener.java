package app.listeners;

import android.content.Context;
import android.content.Intent;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.Actvts.SplashActvt;

import state.AppState;
import app.async.AppHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Calendar;

/**
 * Handles the token request. A non-null token is stored with an expiry before the device is
 * registered; a failure or null result returns to the splash screen. It also names each category
 * tab after its category.
 */
public final class DashTokenListener implements OnCompleteListener<String>, TabLayoutMediator.TabConfigurationStrategy {
    public final DashActvt dashboard;

    @Override
    public final void onComplete(Task<String> task) {
        DashActvt dash = dashboard;
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                String token = ((String) task.getResult()).toString();
                dash.fbToken = token;
                Calendar currentTime = Calendar.getInstance();
                // The expiry is 60 days from now.
                currentTime.add(Calendar.DATE, 60);
                Context ctx = dash.getApplicationContext();
                // The expiry is saved under keys[1]. The token is then saved with that same
                // millisecond string as its key, so finding the token needs the stored expiry.
                AppHelper.saveToKeyStore(ctx, String.valueOf(AppState.keys[1]), String.valueOf(currentTime.getTimeInMillis()));
                Context ctxFB = dash.getApplicationContext();
                String timeStr = String.valueOf(currentTime.getTimeInMillis());
                String fb = dash.fbToken;
                AppHelper.saveToKeyStore(ctxFB, timeStr, fb);
                // Registration runs only after both writes.
                dash.registerDevice();
                return;
            } else {
                dash.loaderVisible = false;
                dash.hideLoader();
                // Failure and null result take the same path. CLEAR_TOP with "finishApplication"
                // asks the splash to close the app, and finish() removes the dashboard.
                Intent intent = new Intent(dash, SplashActvt.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("finishApplication", true);
                dash.startActivity(intent);
                dash.finish();
                return;
            }
        } else {
            dash.loaderVisible = false;
            dash.hideLoader();
            Intent intent = new Intent(dash, SplashActvt.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("finishApplication", true);
            dash.startActivity(intent);
            dash.finish();
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(dashboard.getDataCategory().getDb().get(position).getB());
    }

    public DashTokenListener(DashActvt dashboard) {
        this.dashboard = dashboard;
    }
}
