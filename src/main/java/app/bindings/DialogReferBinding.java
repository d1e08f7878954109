package app.bindings;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Views of dialog_refer: the root, the cancel and submit buttons and the code field.
 */
public final class DialogReferBinding {
    public final LinearLayout rootView;
    public final Button btnCancel;
    public final Button btnSubmit;
    public final EditText etRefNum;

    public DialogReferBinding(LinearLayout rootView, Button btnCancel, Button btnSubmit, EditText etRefNum) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.etRefNum = etRefNum;
    }
}
