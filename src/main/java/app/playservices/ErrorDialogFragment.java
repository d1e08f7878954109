/*
 * Dialog fragment whose dialog can be set from outside. When none is set, it builds one empty
 * AlertDialog on first use and then reuses it. Cancel events go to an optional listener.
 */
package app.playservices;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import precondition.Precondition;

public class ErrorDialogFragment extends androidx.fragment.app.n_2 {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public AlertDialog alertDialog = null;

    // Falls back to an empty alert dialog when no dialog was supplied.
    @Override
    public final Dialog P() {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            n0 = false;
            if (this.alertDialog == null) {
                Context context = i();
                Precondition.notNull(context);
                // Built once and cached, so later calls return the same dialog.
                this.alertDialog = new AlertDialog.Builder(context).create();
            }
            dialog = this.alertDialog;
        }
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // With no listener set, a cancel is ignored.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

}
