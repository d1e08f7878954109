/*
 * Gives NotificationActvt typed access to the list and the loader of act_notification. Only
 * inflate builds it, and its cast needs the layout's root to be a RelativeLayout.
 */
package layouts;

import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quavalor.bodyfitness.R;

/** Views of act_notification, looked up once when the layout is inflated. */
public final class ActNotificationBinding {
    public final RelativeLayout rootView;
    public final ListView contentView;
    public final ProgressBar loader;

    private ActNotificationBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.contentView = rootView.findViewById(R.id.contentView);
        this.loader = rootView.findViewById(R.id.loader);
    }

    public static ActNotificationBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching; setContentView attaches the root.
        return new ActNotificationBinding((RelativeLayout) inflater.inflate(R.layout.act_notification, null, false));
    }
}
