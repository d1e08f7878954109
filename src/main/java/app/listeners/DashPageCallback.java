package app.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.quavalor.bodyfitness.Actvts.DashActvt;

/**
 * Keeps the dashboard's current category id in step with the selected page.
 */
public final class DashPageCallback extends ViewPager2.OnPageChangeCallback {
    public final DashActvt activity;

    @Override
    public final void onPageSelected(int position) {
        activity.setIntentCatId(activity.getDataCategory().getDb().get(position).getA());
    }

    public DashPageCallback(DashActvt activity) {
        this.activity = activity;
    }
}
