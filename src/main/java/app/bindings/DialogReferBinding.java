package app.bindings;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Views of dialog_refer: o the root, p cancel, q submit, r the code field.
 */
public final class DialogReferBinding {
    public final LinearLayout o;
    public final Button p;
    public final Button q;
    public final EditText r;

    public DialogReferBinding(LinearLayout o, Button p, Button q, EditText r, int layout) {
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
    }
}
