package app.listeners;

import android.view.View;

import com.quavalor.bodyfitness.Actvts.DashActvt;

import kotlin.jvm.internal.Ref;

/**
 * Runnable that writes the counter value into one of the two toolbar badges and then shows it;
 * mode picks the badge.
 */
public final class CountTextUpdater implements Runnable {
    public final DashActvt activity;
    public final Ref.IntRef countItem;
    public final int mode;

    @Override
    public final void run() {
        // Mode 0 targets the notification badge; every other mode value targets the chat badge.
        switch (mode) {
            case 0: {
                activity.getBinding().toolbar.tvNotiCount.setText(String.valueOf(countItem.element));
                activity.getBinding().toolbar.tvNotiCount.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                activity.getBinding().toolbar.tvQueryCount.setText(String.valueOf(countItem.element));
                activity.getBinding().toolbar.tvQueryCount.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    public CountTextUpdater(DashActvt dashActvt, Ref.IntRef countItem, int i) {
        this.mode = i;
        this.activity = dashActvt;
        this.countItem = countItem;
    }
}
