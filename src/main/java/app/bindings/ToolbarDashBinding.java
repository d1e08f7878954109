package app.bindings;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Views of the dashboard toolbar: d share, e level, f about, g chat support, h notifications,
 * j and k the notification and chat count badges.
 */
public final class ToolbarDashBinding {
    public final CoordinatorLayout a;
    public final ImageView b;
    public final ImageView c;
    public final ImageButton d;
    public final ImageButton e;
    public final ImageView f;
    public final RelativeLayout g;
    public final RelativeLayout h;
    public final Toolbar i;
    public final TextView j;
    public final TextView k;

    public ToolbarDashBinding(CoordinatorLayout a, ImageView b, ImageView c, ImageButton d, ImageButton e, ImageView f,
                              RelativeLayout g, RelativeLayout h, Toolbar i, TextView j, TextView k) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }
}
