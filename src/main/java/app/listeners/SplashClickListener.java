package app.listeners;

import android.view.View;

import com.quavalor.bodyfitness.Actvts.SplashActvt;

/**
 * Mode 0 rebuilds the layout, which checks permissions again. Any other mode requests the device
 * id.
 */
public final class SplashClickListener implements View.OnClickListener {
    public final int mode;
    public final SplashActvt activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.setupLayout();
                break;
            }
            default: {
                activity.requestDeviceId();
                break;
            }
        }
    }

    public SplashClickListener(SplashActvt activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
