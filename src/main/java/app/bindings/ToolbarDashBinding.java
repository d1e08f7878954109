/*
 * Carries the dashboard toolbar's views as final fields, each set once in the constructor. The
 * constructor does no lookup, so the caller supplies views from the inflated toolbar layout.
 * ActDashboardBinding holds one of these as its toolbar, and that is how the dashboard reaches
 * these buttons and badges.
 */
package app.bindings;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Views of the dashboard toolbar: imgBtnShare share, imgBtnTune level, ivAppName about, rlBtnHelp
 * chat support, rlBtnNoti notifications, tvNotiCount and tvQueryCount the notification and chat
 * count badges.
 */
public final class ToolbarDashBinding {
    public final CoordinatorLayout rootView;
    public final ImageView imgBtnHelp;
    public final ImageView imgBtnNoti;
    public final ImageButton imgBtnShare;
    public final ImageButton imgBtnTune;
    public final ImageView ivAppName;
    public final RelativeLayout rlBtnHelp;
    public final RelativeLayout rlBtnNoti;
    /**
     * toolbar is the Toolbar widget itself, separate from rootView, the CoordinatorLayout at the
     * root of this layout.
     */
    public final Toolbar toolbar;
    public final TextView tvNotiCount;
    public final TextView tvQueryCount;

    /**
     * Arguments must follow the field order. Views of the same type, such as the two ImageButtons
     * or the two count TextViews, would swap silently if passed the wrong way round.
     */
    public ToolbarDashBinding(CoordinatorLayout rootView, ImageView imgBtnHelp, ImageView imgBtnNoti, ImageButton imgBtnShare,
                              ImageButton imgBtnTune, ImageView ivAppName, RelativeLayout rlBtnHelp, RelativeLayout rlBtnNoti,
                              Toolbar toolbar, TextView tvNotiCount, TextView tvQueryCount) {
        this.rootView = rootView;
        this.imgBtnHelp = imgBtnHelp;
        this.imgBtnNoti = imgBtnNoti;
        this.imgBtnShare = imgBtnShare;
        this.imgBtnTune = imgBtnTune;
        this.ivAppName = ivAppName;
        this.rlBtnHelp = rlBtnHelp;
        this.rlBtnNoti = rlBtnNoti;
        this.toolbar = toolbar;
        this.tvNotiCount = tvNotiCount;
        this.tvQueryCount = tvQueryCount;
    }
}
