package layouts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quavalor.bodyfitness.R;

/** Views of status_layout (included in a screen): the loading and the error state. */
public final class StatusLayoutBinding {
    public final FrameLayout rootView;
    public final LinearLayout loadingLayout;
    public final LinearLayout errorLayout;

    public StatusLayoutBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        this.loadingLayout = rootView.findViewById(R.id.loadingLayout);
        this.errorLayout = rootView.findViewById(R.id.errorLayout);
    }
}
