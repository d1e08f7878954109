/*
 * Holds the exercise screen's views, each found once by id, so ExcerciseVwActvt reads fields
 * instead of searching the view tree. The constructor is private, so inflate is the only way to
 * build it. The root cast needs the layout's top view to be a RelativeLayout. An id missing from
 * the layout leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalor.bodyfitness.R;

/**
 * View binding of the exercise screen (layout act_exercise).
 */
public final class ExerciseBinding {
    public final RelativeLayout root;
    public final ScrollView scrollView;
    public final TextView titleText;
    /**
     * Emptied by refreshView and then refilled with one bar per visit entry.
     */
    public final LinearLayout progressRow;
    /**
     * In showExercise its max is the step's seconds and its progress is the value passed in.
     */
    public final ProgressBar progressBar;
    public final ImageView statusIcon;
    public final TextView contentText;
    public final LinearLayout actionView;
    public final ImageView actionIcon;
    public final View bannerPlaceholder;
    /**
     * loadAds adds the banner AdView it creates here.
     */
    public final LinearLayout adContainer;
    public final View nativeAdPlaceholder;
    /**
     * Made visible by onNativeAdDone.
     */
    public final TextView scrollHint;
    /**
     * Shown by send and hidden by hideLoader.
     */
    public final ProgressBar loader;

    private ExerciseBinding(View view) {
        // Throws ClassCastException if the layout's root is no longer a RelativeLayout.
        root = (RelativeLayout) view;
        scrollView = view.findViewById(R.id.scrollView);
        titleText = view.findViewById(R.id.titleText);
        progressRow = view.findViewById(R.id.progressRow);
        progressBar = view.findViewById(R.id.progressBar);
        statusIcon = view.findViewById(R.id.statusIcon);
        contentText = view.findViewById(R.id.contentText);
        actionView = view.findViewById(R.id.actionView);
        actionIcon = view.findViewById(R.id.actionIcon);
        bannerPlaceholder = view.findViewById(R.id.bannerPlaceholder);
        adContainer = view.findViewById(R.id.adContainer);
        nativeAdPlaceholder = view.findViewById(R.id.nativeAdPlaceholder);
        scrollHint = view.findViewById(R.id.scrollHint);
        loader = view.findViewById(R.id.loader);
    }

    public static ExerciseBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached; setContentView attaches the root.
        return new ExerciseBinding(inflater.inflate(R.layout.act_exercise, null, false));
    }
}
