/*
 * Gives ChatSupActvt typed fields for the chat list, the input, the send button and the included
 * status area. The status area is wrapped in its own StatusLayoutBinding. Only inflate builds it,
 * inflating without a parent so setContentView attaches the root.
 */
package layouts;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalor.bodyfitness.R;

/** Views of act_chat_sup, looked up once when the layout is inflated. */
public final class ActChatSupBinding {
    public final RelativeLayout rootView;
    public final RecyclerView chatList;
    public final EditText messageInput;
    public final ImageButton sendButton;
    public final StatusLayoutBinding statusLayout;

    private ActChatSupBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.chatList = rootView.findViewById(R.id.chatList);
        this.messageInput = rootView.findViewById(R.id.messageInput);
        this.sendButton = rootView.findViewById(R.id.sendButton);
        // StatusLayoutBinding casts the included view to FrameLayout, so the include's root must
        // be a FrameLayout.
        this.statusLayout = new StatusLayoutBinding(rootView.findViewById(R.id.statusLayout));
    }

    public static ActChatSupBinding inflate(LayoutInflater inflater) {
        return new ActChatSupBinding((RelativeLayout) inflater.inflate(R.layout.act_chat_sup, null, false));
    }
}
