/*
 * Wraps an inflated fragment_dashboard root and looks up its two child views by id once, when bind
 * is called.
 */
package app.bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalor.bodyfitness.R;

/**
 * Views of fragment_dashboard: contentView the no-content placeholder, recyclerView the exercise list.
 */
public final class FragmentDashboardBinding {
    public final FrameLayout root;
    public final ImageView contentView;
    public final RecyclerView recyclerView;

    private FragmentDashboardBinding(FrameLayout root) {
        this.root = root;
        // findViewById returns null when the id is absent, so these fields can be null for another
        // layout.
        this.contentView = root.findViewById(R.id.iv_no_content);
        this.recyclerView = root.findViewById(R.id.rv_exercises);
    }

    public static FragmentDashboardBinding bind(View view) {
        // The cast requires the passed view to be the FrameLayout root itself; any other view type
        // throws ClassCastException.
        return new FragmentDashboardBinding((FrameLayout) view);
    }
}
