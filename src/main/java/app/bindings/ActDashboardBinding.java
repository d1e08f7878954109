package app.bindings;

import android.widget.RelativeLayout;

/**
 * Views of act_dashboard: o the root, p the included content, q the view snackbars attach to,
 * r_2 the included toolbar.
 */
public final class ActDashboardBinding {
    public final RelativeLayout o;
    public final ContDashboardBinding p;
    public final RelativeLayout q;
    public final ToolbarDashBinding r_2;

    public ActDashboardBinding(RelativeLayout o, ContDashboardBinding p, RelativeLayout q, ToolbarDashBinding r_2, int layout) {
        this.o = o;
        this.p = p;
        this.q = q;
        this.r_2 = r_2;
    }
}
