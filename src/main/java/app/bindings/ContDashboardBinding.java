/*
 * Holds the dashboard's content views as final fields, each set once by the constructor. The class
 * does no view lookup of its own, so whoever builds it must pass views from the inflated
 * cont_dashboard. The loader is itself a LoaderBinding, so its progress and error overlays are
 * reached through viewCommonLoader.
 */
package app.bindings;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of cont_dashboard: fabRedeem the redeem button, tlContents the category tabs, tvBanner the
 * banner placeholder, viewCommonLoader the loader, vpContents the category pager.
 */
public final class ContDashboardBinding {
    public final RelativeLayout rootView;
    public final CardView cardBanner;
    public final LinearLayout fabRedeem;
    public final LinearLayoutCompat llBannerContainer;
    public final RelativeLayout llHome;
    public final LinearLayout llTop;
    public final TabLayout tlContents;
    public final TextView tvBanner;
    public final LoaderBinding viewCommonLoader;
    /**
     * DashPageCallback.onPageSelected uses a ViewPager2 page position as an index into the
     * category list db, so pages and categories must stay in the same order.
     */
    public final ViewPager2 vpContents;

    /**
     * Takes views that were already found. None is checked for null here, so a missing view shows
     * up only when its field is first used.
     */
    public ContDashboardBinding(RelativeLayout rootView, CardView cardBanner, LinearLayout fabRedeem, LinearLayoutCompat llBannerContainer,
                                RelativeLayout llHome, LinearLayout llTop, TabLayout tlContents, TextView tvBanner,
                                LoaderBinding viewCommonLoader, ViewPager2 vpContents) {
        this.rootView = rootView;
        this.cardBanner = cardBanner;
        this.fabRedeem = fabRedeem;
        this.llBannerContainer = llBannerContainer;
        this.llHome = llHome;
        this.llTop = llTop;
        this.tlContents = tlContents;
        this.tvBanner = tvBanner;
        this.viewCommonLoader = viewCommonLoader;
        this.vpContents = vpContents;
    }
}
