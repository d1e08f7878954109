package app.listeners;

import android.view.ViewTreeObserver;

import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the scroll hint on the first scroll after it becomes visible.
 */
public final class ScrollHideListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ExcerciseVwActvt activity;

    @Override
    public final void onScrollChanged() {
        int defaultFlag = ExcerciseVwActvt.DEFAULT_FLAG;
        ExcerciseVwActvt activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 0 is VISIBLE and 8 is GONE; while the hint is already gone, further scroll events do
        // nothing.
        if (activity.getBinding().scrollHint.getVisibility() == 0) {
            activity.getBinding().scrollHint.setVisibility(8);
            return;
        }
    }

    public ScrollHideListener(ExcerciseVwActvt excerciseVwActvt) {
        this.activity = excerciseVwActvt;
    }
}
