package app.bindings;

import android.view.View;
import android.widget.LinearLayout;

import com.quavalor.bodyfitness.R;

/**
 * Views of view_common_loader: p the progress overlay, q the error overlay.
 */
public final class LoaderBinding {
    public final LinearLayout p;
    public final LinearLayout q;

    private LoaderBinding(LinearLayout p, LinearLayout q) {
        this.p = p;
        this.q = q;
    }

    public static LoaderBinding a(View view) {
        return new LoaderBinding((LinearLayout) view.findViewById(R.id.ll_loader), (LinearLayout) view.findViewById(R.id.ll_loader_error));
    }
}
