package data;

import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;

import java.util.ArrayList;

/**
 * The exercise screen's visit entries, one per category, as its listeners read and update them.
 */
public final class DataAccess {
    private DataAccess() {
    }

    public static ArrayList<DataDetails> getDataDetails(ExcerciseVwActvt activity) {
        return activity.getExerciseData().getDa();
    }
}
