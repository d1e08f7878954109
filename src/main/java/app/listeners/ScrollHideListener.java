/*
 * Hides the exercise screen's scroll hint as soon as the observed view tree reports a scroll
 * change; the hint is never shown again by this listener.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;

public final class ScrollHideListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ExcerciseVwActvt activity;

    @Override
    public final void onScrollChanged() {
        // While the hint is already gone, further scroll events do nothing.
        if (activity.getBinding().scrollHint.getVisibility() == View.VISIBLE) {
            activity.getBinding().scrollHint.setVisibility(View.GONE);
        }
    }

    public ScrollHideListener(ExcerciseVwActvt excerciseVwActvt) {
        this.activity = excerciseVwActvt;
    }
}
