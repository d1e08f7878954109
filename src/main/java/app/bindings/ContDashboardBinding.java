package app.bindings;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of cont_dashboard: p the redeem button, t the category tabs, u the banner placeholder,
 * v the loader, w the category pager.
 */
public final class ContDashboardBinding {
    public final RelativeLayout n;
    public final CardView o;
    public final LinearLayout p;
    public final LinearLayoutCompat q;
    public final RelativeLayout r;
    public final LinearLayout s;
    public final TabLayout t;
    public final TextView u;
    public final LoaderBinding v;
    public final ViewPager2 w;

    public ContDashboardBinding(RelativeLayout n, CardView o, LinearLayout p, LinearLayoutCompat q, RelativeLayout r,
                                LinearLayout s, TabLayout t, TextView u, LoaderBinding v, ViewPager2 w) {
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
    }
}
