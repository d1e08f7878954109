/*
 * Runnable for the exercise screen. Kind 0 builds a row of two-state horizontal progress bars for
 * the current exercise and adds each bar to the progress row; kind 1 and every other kind only
 * clear the activity's busy flag. Only the addView step is posted to the UI thread. The bars and
 * their layout parameters are built on whatever thread runs this.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;
import com.quavalor.bodyfitness.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import data.DataAccess;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressBarBuilder implements Runnable {
    public final ExcerciseVwActvt activity;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ArrayList<DataDetails> da = activity.getExerciseData().getDa();
                Intrinsics.checkNotNull(da);
                String h = da.get(activity.position).getI();
                Intrinsics.checkNotNull(h);
                int parseInt = Integer.parseInt(h);
                if (parseInt >= 0) {
                    int index = 0;
                    while (true) {
                        String d = DataAccess.getDataDetails(activity).get(activity.position).getD();
                        Intrinsics.checkNotNull(d);
                        int i;
                        // Bars before index D are filled; from D on, a bar is filled only when H
                        // is positive. With D = 2 and H = 0, indexes 0 and 1 get progress 1 and
                        // later ones get 0.
                        if (index >= Integer.parseInt(d)) {
                            String hValue = DataAccess.getDataDetails(activity).get(activity.position).getH();
                            Intrinsics.checkNotNull(hValue);
                            i = Integer.parseInt(hValue) <= 0 ? 0 : 1;
                        } else {
                            i = 1;
                        }
                        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(i);
                        // With a maximum of 1, each bar shows either empty (0) or full (1).
                        progressBar.setMax(1);
                        ArrayList<DataDetails> da2 = activity.getExerciseData().getDa();
                        Intrinsics.checkNotNull(da2);
                        String h2 = da2.get(activity.position).getI();
                        Intrinsics.checkNotNull(h2);
                        Drawable load = ContextCompat.getDrawable(activity, index < Integer.parseInt(h2) ? R.drawable.progress_style : R.drawable.progress_style_inst);
                        if (load != null) {
                            progressBar.setProgressDrawable(load);
                        }

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        // Equal weights split the row evenly among the bars, and the 2-pixel side
                        // margins leave gaps between them.
                        layoutParams.weight = 1.0f;
                        layoutParams.leftMargin = 2;
                        layoutParams.rightMargin = 2;
                        // The lambda captures this pass's bar and parameters, so each post adds
                        // its own bar in loop order.
                        activity.runOnUiThread(() -> activity.getBinding().progressRow.addView(progressBar, layoutParams));
                        if (index == parseInt) {
                            break;
                        }
                        index++;
                    }
                }
                return;
            }
            case 1: {
                // Kind 1 and every other kind reset the flag the same way.
                activity.busy = false;
                return;
            }
            default: {
                activity.busy = false;
                return;
            }
        }
    }

    public ProgressBarBuilder(ExcerciseVwActvt excerciseVwActvt, int i) {
        this.kind = i;
        this.activity = excerciseVwActvt;
    }
}
