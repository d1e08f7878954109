package app.listeners;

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
        // Mode 0 targets the notification badge; every other mode value targets the chat badge.
        switch (mode) {
            case 0: {
                DashActvt activity = this.activity;
                Ref.IntRef countItem = this.countItem;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(countItem, "$i");
                activity.getBinding().toolbar.tvNotiCount.setText(String.valueOf(countItem.element));
                activity.getBinding().toolbar.tvNotiCount.setVisibility(0);
                return;
            }
            default: {
                DashActvt activity2 = this.activity;
                Ref.IntRef countItem2 = this.countItem;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(countItem2, "$i");
                activity2.getBinding().toolbar.tvQueryCount.setText(String.valueOf(countItem2.element));
                activity2.getBinding().toolbar.tvQueryCount.setVisibility(0);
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
