package app.listeners;

import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;

/**
 * Keeps a reference to the exercise activity and no other state.
 */
public final class ExerciseActivityHolder {
    public final ExcerciseVwActvt activity;

    public ExerciseActivityHolder(ExcerciseVwActvt activity) {
        this.activity = activity;
    }
}
