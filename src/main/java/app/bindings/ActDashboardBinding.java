package app.bindings;

import android.widget.RelativeLayout;

/**
 * Views of act_dashboard: rootView the root, contDashboard the included content, mainLayout the
 * view snackbars attach to, toolbar the included toolbar.
 */
public final class ActDashboardBinding {
    public final RelativeLayout rootView;
    public final ContDashboardBinding contDashboard;
    public final RelativeLayout mainLayout;
    public final ToolbarDashBinding toolbar;

    public ActDashboardBinding(RelativeLayout rootView, ContDashboardBinding contDashboard, RelativeLayout mainLayout, ToolbarDashBinding toolbar) {
        this.rootView = rootView;
        this.contDashboard = contDashboard;
        this.mainLayout = mainLayout;
        this.toolbar = toolbar;
    }
}
