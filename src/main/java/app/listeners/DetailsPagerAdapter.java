/*
 * Feeds a ViewPager2 with one dashboard fragment per entry of the activity's category list,
 * creating each one from that entry's A value.
 */
package app.listeners;

import com.quavalor.bodyfitness.Actvts.DashActvt;

import androidx.fragment.app.Fragment;
import fragments.DashboardFragment;


public final class DetailsPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final DashActvt activity;

    @Override
    public final int getItemCount() {
        // Reads the list on every call, so the page count follows the list's current size; an
        // empty list gives zero pages.
        return this.activity.getDataCategory().getDb().size();
    }

    /**
     * One page per category: the page's fragment loads that category's exercises.
     */
    @Override
    public final Fragment createFragment(int position) {
        return DashboardFragment.newInstance(this.activity.getDataCategory().getDb().get(position).getA());
    }

    public DetailsPagerAdapter(DashActvt activity) {
        super(activity);
        this.activity = activity;
    }
}
