package app.listeners;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import data.DataAccess;
import ads.nativeview.AdListener2;
import ads.nativeview.AdsKt;
import app.async.AppHelper;

public final class AdActionHandler implements AdListener2 {
    public final int kind;
    public final AppCompatActivity target;



    @Override
    public final void onAdClosed() {
        switch (kind) {
            case 0: {
                ExcerciseVwActvt context = (ExcerciseVwActvt) target;
                if (Objects.equals(DataAccess.getDataDetails(context).get(context.position).getI(), DataAccess.getDataDetails(context).get(context.position).getD())) {
                    // The stored value is the current epoch time in milliseconds.
                    AppHelper.writeSecurePref(context.getApplicationContext(), context.prefKey, new Date().getTime());

                    ArrayList<DataDetails> da = context.getExerciseData().getDa();
                    if (!Objects.equals(da.get(context.position).getK(), "0")) {
                        AppHelper.removePref(context, "app_count");
                        context.showRatingDialog(context);
                    }
                }
                return;
            }
            case 1: {
                ExcerciseVwActvt context = (ExcerciseVwActvt) target;
                if (Objects.equals(DataAccess.getDataDetails(context).get(context.position).getI(), DataAccess.getDataDetails(context).get(context.position).getD())) {
                    AppHelper.writeSecurePref(context.getApplicationContext(), context.prefKey, new Date().getTime());

                    ArrayList<DataDetails> da = context.getExerciseData().getDa();
                    if (!Objects.equals(da.get(context.position).getK(), "0")) {
                        AppHelper.removePref(context, "app_count");
                        context.showRatingDialog(context);
                    }
                }
            }
            // Case 1 falls through to here and returns, so its effect matches case 0.
            default:
                return;
        }

    }

    @Override
    public final void onAdLoaded() {
        switch (kind) {
            case 0:
            case 1:
                return;
            default:
                DashActvt context = (DashActvt) target;
                // The ad gets its own kind-2 handler, so that ad's callbacks take this class's
                // default branches.
                AdsKt.showAd(context, new AdActionHandler(context, 2), context.adDetails);
                Intent launchIntent = context.getIntentPlayStore();
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                    // Clearing the intent after launching it means a later load does not open the
                    // store again.
                    context.setIntentPlayStore(null);
                }
                return;
        }
    }

    public AdActionHandler(AppCompatActivity activity, int kind) {
        this.kind = kind;
        target = activity;
    }
}
