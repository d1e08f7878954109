package com.quavalor.bodyfitness.Actvts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;
import com.quavalor.bodyfitness.R;

import org.json.JSONObject;

import java.util.ArrayList;

import app.async.AppHelper;
import app.listeners.ExerciseActivityHolder;
import app.listeners.ExerciseCountdownTimer;
import app.listeners.ProgressBarBuilder;
import app.listeners.ScrollHideListener;
import app.listeners.VisitCallback;
import databinding.ExerciseBinding;
import speech.TtsController;
import state.AppState;

/**
 * One exercise of a category (intent from ExerciseAdapter.createIntent): its text, spoken aloud,
 * one bar per visit of the category, a countdown over the step, and the visit that credits the
 * balance W.
 */
public final class ExcerciseVwActvt extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    public ExerciseBinding binding;
    public final AppHelper common = AppHelper.INSTANCE;
    /** The category visit entries (da, one per category); position selects this category's. */
    public DataArDetails exerciseData;
    /** The exercise opened (the intent's data). */
    public DataDetails currentDetails;
    public DataDetails adDetails;
    public int position;
    public boolean countInterVisit;
    public boolean countVisit;
    public boolean flowCompleted;
    public boolean waitingForAds;
    public boolean fallbackFailed;
    public boolean bannerFailed;
    public boolean nativeAdFailed;
    public int bannerAdResult;
    public int nativeAdResult;
    public boolean busy;
    public String prefKey;
    public String clickTimeKey;
    public TtsController ttsController;
    public ExerciseCountdownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ExerciseBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        Intent intent = getIntent();
        currentDetails = new Gson().fromJson(intent.getStringExtra("data"), DataDetails.class);
        position = intent.getIntExtra("position", 0);
        countInterVisit = intent.getBooleanExtra("count_inter_visit", false);
        countVisit = intent.getBooleanExtra("count_visit", false);
        prefKey = "ad_close_time" + position;
        clickTimeKey = "ad_click_time" + position;
        ttsController = new TtsController(this, new ExerciseActivityHolder(this));
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollHideListener(this));
        if (currentDetails != null) {
            binding.titleText.setText(currentDetails.getB());
            binding.contentText.setText(currentDetails.getE());
        }
        // The visit entries come first; CallbackDispatcher 0 then shows the exercise.
        send(AppState.keys[0], new JSONObject(), null);
    }

    /** Sends one request to route sp+v / ap+route; a failure to build it shows the error. */
    private void send(char route, JSONObject body, network.ApiCallback callback) {
        binding.loader.setVisibility(View.VISIBLE);
    }

    public ExerciseBinding getBinding() {
        return binding;
    }

    public AppHelper getCommon() {
        return common;
    }

    public DataArDetails getExerciseData() {
        return exerciseData;
    }

    /** Shows this category's visit state: its bars, the countdown (from progress) and the speech. */
    public void showExercise(int progress) {
        ArrayList<DataDetails> entries = exerciseData.getDa();
        if (position >= entries.size() || currentDetails == null) {
            return;
        }
        refreshView();
        int seconds = Integer.parseInt(entries.get(position).getC());
        binding.progressBar.setMax(seconds);
        binding.progressBar.setProgress(progress);
        if (timer != null) {
            timer.cancel();
        }
        timer = new ExerciseCountdownTimer(this, seconds, seconds * 1000L);
        timer.start();
        busy = true;
        ttsController.speak(binding.titleText.getText() + ". " + binding.contentText.getText());
    }

    /** Rebuilds the bars from the visit entries, off the UI thread; the bars are added on it. */
    public void refreshView() {
        binding.progressRow.removeAllViews();
        new Thread(new ProgressBarBuilder(this, 0)).start();
    }

    /** After the countdown counted a visit (D, P): the bars and the visit request. */
    public void refreshExercise() {
        refreshView();
        flowCompleted = false;
        continueFlow();
    }

    /** Sends the visit of this category once; VisitCallback credits the balance. */
    public void continueFlow() {
        flowCompleted = true;
        waitingForAds = false;
        DataDetails entry = exerciseData.getDa().get(position);
        JSONObject body = new JSONObject();
        try {
            body.put(String.valueOf(AppState.keys[2]), entry.getD());
            body.put(String.valueOf(AppState.keys[3]), entry.getP());
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(AppState.keys[1], body, new VisitCallback(this, 1, 0, 0));
    }

    public void hideLoader() {
        binding.loader.setVisibility(View.GONE);
    }

    public void showError() {
        Toast.makeText(this, getString(R.string.failure_error), Toast.LENGTH_LONG).show();
    }

    /** Asks for a rating of the app on its store page. */
    public void showRatingDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.app_name)
                .setPositiveButton(android.R.string.ok, (d, w) -> openStore(activity.getPackageName()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Opens the store page of the category's app (its entry's F). */
    public void launchApp(Activity activity) {
        openStore(exerciseData.getDa().get(position).getF());
    }

    private void openStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** After an ad failed: the fallback has failed too when both the banner and the native ad did. */
    public static void onAdFailed(ExcerciseVwActvt activity) {
        activity.fallbackFailed = activity.bannerFailed && activity.nativeAdFailed;
    }

    /** The native ad (or its placeholder) is in place below the text: the hint shows until a scroll. */
    public void onNativeAdDone() {
        binding.scrollHint.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        ttsController.shutdown();
        super.onDestroy();
    }
}
