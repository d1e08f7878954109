package app.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;
import com.quavalor.bodyfitness.R;

import data.DataAccess;

import java.util.ArrayList;

/**
 * Countdown for one exercise step, ticking once a second. On finish it either shows what to do
 * next or updates the stored exercise and refreshes the screen.
 */
public final class ExerciseCountdownTimer extends CountDownTimer {
    public final ExcerciseVwActvt activity;
    public final int position;

    @Override
    public final void onFinish() {
        // Set progress to the total duration in seconds
        activity.getBinding().progressBar.setProgress(position);
        ArrayList<DataDetails> exercises = activity.getExerciseData().getDa();
        // a to l come from this category's visit entry. Each parseInt throws
        // NumberFormatException on a null or non-numeric field.
        int a = Integer.parseInt(exercises.get(activity.position).getI());
        int b = Integer.parseInt(DataAccess.getDataDetails(activity).get(activity.position).getD());
        int k = Integer.parseInt(DataAccess.getDataDetails(activity).get(activity.position).getK());
        int h = Integer.parseInt(DataAccess.getDataDetails(activity).get(activity.position).getH());
        int m = Integer.parseInt(DataAccess.getDataDetails(activity).get(activity.position).getM());
        int j = Integer.parseInt(DataAccess.getDataDetails(activity).get(activity.position).getJ());
        int g = Integer.parseInt(DataAccess.getDataDetails(activity).get(activity.position).getG());
        int lg = Integer.parseInt(DataAccess.getDataDetails(activity).get(activity.position).getL()) + g;
        // Example: h=1, L=2, g=0, m=1 gives lg=2 and l=4.
        int l = h + lg + m;
        int jk = j + k;
        // When jk > 1 and l > 1 the bound is b - a*l, otherwise b. Example: a=2, b=10, l=4 gives
        // 10 - 8 = 2, and 2 <= 2 passes.
        boolean validPosition = jk > 1 ? (l > 1 ? a <= b - a * l : a <= b) : a <= b;
        // The icon is install when k > 0 and tap otherwise; a failed check shows view.
        if (validPosition) {
            if (k > 0) {
                activity.getBinding().statusIcon.setImageResource(R.drawable.ic_install);
            } else {
                activity.getBinding().statusIcon.setImageResource(R.drawable.ic_tap);
            }
        } else {
            activity.getBinding().statusIcon.setImageResource(R.drawable.ic_view);
        }
        if (validPosition) {
            // j > 0 with lg <= j selects the message built from Af; anything else gets the fixed
            // five-second message. actionView is shown only when A is "1".
            if (j > 0 && lg <= j) {
                if (DataAccess.getDataDetails(activity).get(activity.position).getA().equals("1")) {
                    Toast.makeText(activity, "To Complete - Clk and wait " + activity.currentDetails.getAf() + " sec.", Toast.LENGTH_LONG).show();
                    Toast.makeText(activity, "To Complete - Clk and wait " + activity.currentDetails.getAf() + " sec.", Toast.LENGTH_LONG).show();
                    activity.getBinding().actionView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(activity, "To Complete - Clk and wait " + activity.currentDetails.getAf() + " sec.", Toast.LENGTH_LONG).show();
                    Toast.makeText(activity, "To Complete - Clk and wait " + activity.currentDetails.getAf() + " sec.", Toast.LENGTH_LONG).show();
                }
            } else {
                if (DataAccess.getDataDetails(activity).get(activity.position).getA().equals("1")) {
                    Toast.makeText(activity, "To Complete - Inst and wait 5 sec.", Toast.LENGTH_LONG).show();
                    Toast.makeText(activity, "To Complete - Inst and wait 5 sec.", Toast.LENGTH_LONG).show();
                    activity.getBinding().actionView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(activity, "To Complete - Inst and wait 5 sec.", Toast.LENGTH_LONG).show();
                    Toast.makeText(activity, "To Complete - Inst and wait 5 sec.", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            DataAccess.getDataDetails(activity).get(activity.position).setD(String.valueOf(Integer.parseInt(DataAccess.getDataDetails(activity).get(activity.position).getD()) + 1));
            // D was just raised by one, but b still holds its earlier value, hence b + 1 below.
            if (l >= jk) {
                // && binds tighter than ||. Example: a=3, jk=2, b=5 gives 6 >= 6, so P becomes
                // "1".
                if (b + 1 >= (a * jk) || jk == 0 && (b + 1) >= a) {
                    DataAccess.getDataDetails(activity).get(activity.position).setP("1");
                } else {
                    DataAccess.getDataDetails(activity).get(activity.position).setP("3");
                }
            } else {
                DataAccess.getDataDetails(activity).get(activity.position).setP("3");
            }
            // Refresh only after D and P have been written, so the screen reads the new values.
            activity.refreshExercise();
        }
    }

    // This method will be called every second
    @Override
    public final void onTick(long millisUntilFinished) {
        // Progress counts up. Example: C=30 with 12500 ms left gives 12 after truncation, so the
        // bar shows 18.
        int totalSeconds = Integer.parseInt(DataAccess.getDataDetails(activity).get(activity.position).getC());
        int elapsed = (int) (millisUntilFinished / 1000);
        activity.getBinding().progressBar.setProgress(totalSeconds - elapsed);
    }

    /**
     * The tick interval is fixed at 1000 ms. position is only used as the final progress value.
     */
    public ExerciseCountdownTimer(ExcerciseVwActvt activity, int position, long totalTimeInMillis) {
        super(totalTimeInMillis, 1000L);
        this.activity = activity;
        this.position = position;
    }
}
