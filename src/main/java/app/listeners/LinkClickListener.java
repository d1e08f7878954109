package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quavalor.bodyfitness.Actvts.DashActvt;

/**
 * Click handler that closes the alert and then opens the stored link in an external activity.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final v9.l_2 alertNotify;
    public final v9.l_2 linkHolder;
    public final DashActvt context;

    @Override
    public final void onClick(View view) {
        int defaultFlag = DashActvt.INITIAL_VALUE;
        v9.l_2 alertNotify = this.alertNotify;
        v9.f_2.o(alertNotify, "$alertNotify");
        v9.l_2 linkHolder = this.linkHolder;
        v9.f_2.o(linkHolder, "$link");
        Context context = this.context;
        v9.f_2.o(context, "this$0");
        Object obj = alertNotify.n;
        v9.f_2.l(obj);
        ((androidx.appcompat.app.AlertDialog) obj).dismiss();
        Uri parse = Uri.parse((String) linkHolder.n);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // Fixed flag set added to the view intent before launching.
        intent.addFlags(1208483840);
        context.startActivity(intent);
    }

    public LinkClickListener(v9.l_2 valueRef, v9.l_2 valueRef2, DashActvt context) {
        this.alertNotify = valueRef;
        this.linkHolder = valueRef2;
        this.context = context;
    }
}
