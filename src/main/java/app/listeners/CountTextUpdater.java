package app.listeners;

import android.widget.TextView;

import app.bindings.ToolbarDashBinding;
import com.quavalor.bodyfitness.Actvts.DashActvt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Runnable that writes the counter value into one of two text views of the counter layout and then
 * shows it; mode picks the view.
 */
public final class CountTextUpdater implements Runnable {
    public final DashActvt activity;
    public final Ref.IntRef countItem;
    public final int mode;

    @Override
    public final void run() {
        int defaultFlag = DashActvt.INITIAL_VALUE;
        // Mode 0 targets view j; every other mode value targets view k.
        switch (mode) {
            case 0: {
                DashActvt activity = this.activity;
                Ref.IntRef countItem = this.countItem;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(countItem, "$i");
                ((TextView) ((ToolbarDashBinding) activity.getBinding().r_2).j).setText(String.valueOf(countItem.element));
                ((TextView) ((ToolbarDashBinding) activity.getBinding().r_2).j).setVisibility(0);
                return;
            }
            default: {
                DashActvt activity2 = this.activity;
                Ref.IntRef countItem2 = this.countItem;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(countItem2, "$i");
                ((TextView) ((ToolbarDashBinding) activity2.getBinding().r_2).k).setText(String.valueOf(countItem2.element));
                ((TextView) ((ToolbarDashBinding) activity2.getBinding().r_2).k).setVisibility(0);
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
