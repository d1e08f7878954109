/*
 * Click handler for a notification dialog: it dismisses the dialog held in one reference and opens
 * the link held in the other with an ACTION_VIEW intent.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quavalor.bodyfitness.Actvts.DashActvt;

import kotlin.jvm.internal.Ref;

public final class LinkClickListener implements View.OnClickListener {
    /**
     * Both Ref holders are read only at click time, so the dialog and link they hold then are
     * used, not the ones present at construction.
     */
    public final Ref.ObjectRef alertNotify;
    public final Ref.ObjectRef linkHolder;
    public final DashActvt context;

    @Override
    public final void onClick(View view) {
        ((AlertDialog) alertNotify.element).dismiss();
        // The link element is cast to String, so a value of any other type throws
        // ClassCastException.
        Uri uri = Uri.parse((String) linkHolder.element);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the link out of the back stack; NEW_DOCUMENT with MULTIPLE_TASK opens it
        // in a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // startActivity throws ActivityNotFoundException if no installed app can handle the URI.
        context.startActivity(intent);
    }

    public LinkClickListener(Ref.ObjectRef valueRef, Ref.ObjectRef valueRef2, DashActvt context) {
        this.alertNotify = valueRef;
        this.linkHolder = valueRef2;
        this.context = context;
    }
}
