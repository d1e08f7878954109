/*
 * A missing msg extra ends onReceive with nothing shown. Otherwise the first web URL in the text
 * becomes the link, and a dialog with the message is shown. Whether its positive button stays
 * depends on that link. The dialog and the link travel in Ref boxes to LinkClickListener, which is
 * created only when a link was found.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.R;

import java.util.regex.Matcher;
import kotlin.jvm.internal.Ref;

/**
 * Receives "vefRegReq" (a verification push) and shows its message; a link in the message gets a
 * button that opens it.
 */
public final class RegistrationReceiver extends BroadcastReceiver {
    public final DashActvt activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra("msg");
        if (msg == null) {
            return;
        }
        Ref.ObjectRef<Object> alertNotify = new Ref.ObjectRef<>();
        Ref.ObjectRef<Object> link = new Ref.ObjectRef<>();
        Matcher matcher = Patterns.WEB_URL.matcher(msg);
        // find stops at the first match, so a message holding two URLs links only the first one.
        if (matcher.find()) {
            link.element = matcher.group();
        }
        // The positive button gets a null listener here; its real handler is attached to the
        // button after show.
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(R.string.dash_open_link, (DialogInterface.OnClickListener) null).create();
        alertNotify.element = dialog;
        // getButton returns the button only once show has built the dialog's views, so show must
        // come before either branch below.
        dialog.show();
        if (link.element != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new LinkClickListener(alertNotify, link, activity));
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        }
    }

    public RegistrationReceiver(DashActvt activity) {
        this.activity = activity;
    }
}
