package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Click handler that closes the alert and then opens the stored link in an external activity.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final Ref.ObjectRef alertNotify;
    public final Ref.ObjectRef linkHolder;
    public final DashActvt context;

    @Override
    public final void onClick(View view) {
        int defaultFlag = DashActvt.INITIAL_VALUE;
        Ref.ObjectRef alertNotify = this.alertNotify;
        Intrinsics.checkNotNullParameter(alertNotify, "$alertNotify");
        Ref.ObjectRef linkHolder = this.linkHolder;
        Intrinsics.checkNotNullParameter(linkHolder, "$link");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Object obj = alertNotify.element;
        Intrinsics.checkNotNull(obj);
        ((androidx.appcompat.app.AlertDialog) obj).dismiss();
        Uri parse = Uri.parse((String) linkHolder.element);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // Fixed flag set added to the view intent before launching.
        intent.addFlags(1208483840);
        context.startActivity(intent);
    }

    public LinkClickListener(Ref.ObjectRef valueRef, Ref.ObjectRef valueRef2, DashActvt context) {
        this.alertNotify = valueRef;
        this.linkHolder = valueRef2;
        this.context = context;
    }
}
