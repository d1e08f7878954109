package app.listeners;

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
    public final DashActvt dash;

    @Override
    public final void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                dash.fbToken = task.getResult();
                Calendar currentTime = Calendar.getInstance();
                // The expiry is 60 days from now.
                currentTime.add(Calendar.DATE, 60);
                // The expiry is saved under keys[1]. The token is then saved with that same
                // millisecond string as its key, so finding the token needs the stored expiry.
                AppHelper.saveToKeyStore(dash.getApplicationContext(), String.valueOf(AppState.keys[1]), String.valueOf(currentTime.getTimeInMillis()));
                AppHelper.saveToKeyStore(dash.getApplicationContext(), String.valueOf(currentTime.getTimeInMillis()), dash.fbToken);
                // Registration runs only after both writes.
                dash.registerDevice();
                return;
            } else {
                dash.loaderVisible = false;
                dash.hideLoader();
                // Failure and null result take the same path. CLEAR_TOP with "finishApplication"
                // asks the splash to close the app, and finish() removes the dash.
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
        tab.setText(dash.getDataCategory().getDb().get(position).getB());
    }

    public DashTokenListener(DashActvt dash) {
        this.dash = dash;
    }
}
