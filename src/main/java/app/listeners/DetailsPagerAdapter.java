package app.listeners;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;

import androidx.fragment.app.Fragment;
import fragments.DashboardFragment;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pager adapter whose page count follows the activity's current data category.
 */
public final class DetailsPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final DashActvt activity;

    @Override
    public final int getItemCount() {
        // Re-read on every call, so the count tracks the live list rather than a size captured
        // earlier.
        ArrayList<DataDetails> currentDetails = this.activity.getDataCategory().getDb();
        Intrinsics.checkNotNull(currentDetails);
        return currentDetails.size();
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
