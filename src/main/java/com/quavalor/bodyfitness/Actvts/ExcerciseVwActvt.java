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

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.quavalor.bodyfitness.ApisCon.Interface;
import com.quavalor.bodyfitness.ApisCon.Models.CommonResponse;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;
import com.quavalor.bodyfitness.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

import app.async.AppHelper;
import app.common.Constants;
import app.listeners.CallbackDispatcher;
import ads.AdsManager;
import ads.nativeview.AdsKt;
import app.listeners.AdActionHandler;
import app.listeners.ExerciseActivityHolder;
import app.listeners.ExerciseAdListener;
import app.listeners.ExerciseBannerAdListener;
import app.listeners.ExerciseBannerRetryListener;
import app.listeners.ExerciseNativeAdListener;
import app.listeners.ExerciseCountdownTimer;
import app.listeners.ProgressBarBuilder;
import app.listeners.ScrollHideListener;
import app.listeners.VisitCallback;
import app.playservices.MultiTypeHolder;
import databinding.ExerciseBinding;
import retrofit2.Call;
import speech.TtsController;
import state.AppState;

/**
 * One exercise of a category (intent from ExerciseAdapter.createIntent): its text, spoken aloud,
 * one bar per visit of the category, a countdown over the step, and the visit that credits the
 * balance W.
 */
public final class ExcerciseVwActvt extends AppCompatActivity {
    public ExerciseBinding binding;
    public final AppHelper common = AppHelper.INSTANCE;
    /** The category visit entries (da, one per category); position selects this category's. */
    public DataArDetails exerciseData;
    /** This category's visit entry, while it is shown. */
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
    public AdView adView;
    public NativeBannerAd nativeBannerAd;
    public boolean busy;
    public String prefKey;
    public String clickTimeKey;
    public TtsController ttsController;
    public ExerciseCountdownTimer timer;
    public Interface apiInterface;
    public final MultiTypeHolder apiConn = new MultiTypeHolder(25);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ExerciseBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        Intent intent = getIntent();
        DataDetails exercise = new Gson().fromJson(intent.getStringExtra("data"), DataDetails.class);
        position = intent.getIntExtra("position", 0);
        countInterVisit = intent.getBooleanExtra("count_inter_visit", false);
        countVisit = intent.getBooleanExtra("count_visit", false);
        // The ad settings are the first dd entry of the dashboard's details, as the dashboard's.
        ArrayList<DataDetails> ads = Constants.visitRes != null ? Constants.visitRes.getDd() : null;
        adDetails = ads != null && !ads.isEmpty() ? ads.get(0) : null;
        prefKey = "ad_close_time" + position;
        clickTimeKey = "ad_click_time" + position;
        ttsController = new TtsController(this, new ExerciseActivityHolder(this));
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollHideListener(this));
        binding.actionView.setOnClickListener(v -> {
            AppHelper.writeSecurePref(this, clickTimeKey, new Date().getTime());
            launchApp(this);
        });
        if (exercise != null) {
            binding.titleText.setText(exercise.getB());
            binding.contentText.setText(exercise.getC());
        }
        apiInterface = MultiTypeHolder.createInterface(1, this, AppState.getApiConfig().getA(), null);
        // The visit entries come first; CallbackDispatcher 0 then shows the exercise.
        send(AppState.keys[0], new JSONObject(), new CallbackDispatcher(0, this));
    }

    /** Sends one request to route sp+v / ap+route; a failure to build it shows the error. */
    private void send(char route, JSONObject body, network.ApiCallback callback) {
        binding.loader.setVisibility(View.VISIBLE);
        try {
            body.put(String.valueOf(AppState.keys[0]), AppState.appInitData.getY());
            body.put(String.valueOf(AppState.keys[1]), position);
            String data = AppHelper.bytesToHex(AppState.encryptor.encryptBytes(body.toString()));
            Call<CommonResponse> call = apiInterface.reqApi(AppState.getApiConfig().getB() + AppState.keys[21],
                    AppState.getApiConfig().getC() + route, data);
            apiConn.enqueue(this, call, binding.root, callback);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoader();
            showError();
        }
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
        if (position >= entries.size()) {
            return;
        }
        currentDetails = entries.get(position);
        refreshView();
        int seconds = Integer.parseInt(currentDetails.getC());
        binding.progressBar.setMax(seconds);
        binding.progressBar.setProgress(progress);
        if (timer != null) {
            timer.cancel();
        }
        timer = new ExerciseCountdownTimer(this, seconds, seconds * 1000L);
        timer.start();
        busy = true;
        ttsController.speak(binding.titleText.getText() + ". " + binding.contentText.getText());
        loadAds(false);
        // The interstitial (D "1") of an intent that asks for one; shown when the flow ends.
        if (countInterVisit && adDetails != null && "1".equals(adDetails.getAd()) && "1".equals(adDetails.getD())
                && AppHelper.isAdCooldownOver(this, adDetails, 1)) {
            AdsManager.loadInterstitial(this, new AdActionHandler(this, countVisit ? 0 : 1), adDetails);
        }
    }

    /**
     * Loads the banner (L "1", placement M) and the native banner (placement O) when ads are on
     * (Ad "1") and their cooldown is over. Shown with the exercise the listeners only record the
     * result; in the flow they continue it, after an earlier failure through the retry variants.
     */
    private boolean loadAds(boolean flow) {
        if (adDetails == null || !"1".equals(adDetails.getAd())) {
            return false;
        }
        boolean loading = false;
        if ("1".equals(adDetails.getL()) && AppHelper.isAdCooldownOver(this, adDetails, 0)) {
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(this, adDetails.getM(), AdSize.BANNER_HEIGHT_50);
            binding.adContainer.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig()
                    .withAdListener(new ExerciseAdListener(this, !flow ? 0 : bannerFailed ? 2 : 1)).build());
            loading = true;
        }
        if (adDetails.getO() != null && AppHelper.isAdCooldownOver(this, adDetails, 3)) {
            nativeBannerAd = new NativeBannerAd(this, adDetails.getO());
            NativeAdListener listener = !flow ? new ExerciseNativeAdListener(this)
                    : nativeAdFailed ? new ExerciseBannerRetryListener(this) : new ExerciseBannerAdListener(this);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
            loading = true;
        }
        return loading;
    }

    /** Rebuilds the bars from the visit entries, off the UI thread; the bars are added on it. */
    public void refreshView() {
        binding.progressRow.removeAllViews();
        new Thread(new ProgressBarBuilder(this, 0)).start();
    }

    /** After the countdown counted a visit (D, P): the bars, the ads if any, then the visit. */
    public void refreshExercise() {
        refreshView();
        flowCompleted = false;
        waitingForAds = true;
        if (!loadAds(true)) {
            continueFlow();
        }
    }

    /** The flow ends with the visit of the counted step. */
    public void continueFlow() {
        flowCompleted = true;
        waitingForAds = false;
        if (adDetails != null) {
            AdsKt.showAd(this, new AdActionHandler(this, 0), adDetails);
        }
        sendVisit(1, 0, 0);
    }

    /**
     * Sends a visit (type 2: failed, not credited); the server counts it and credits W by Ai
     * (reward), else Aj (penalty), else Ah, as VisitCallback does here.
     */
    public void sendVisit(int visitType, int reward, int penalty) {
        if (!countVisit) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put(String.valueOf(AppState.keys[2]), currentDetails.getI());
            body.put(String.valueOf(AppState.keys[3]), currentDetails.getD());
            body.put(String.valueOf(AppState.keys[4]), currentDetails.getP());
            body.put(String.valueOf(AppState.keys[5]), visitType);
            body.put(String.valueOf(AppState.keys[6]), reward > 0 ? 1 : penalty > 0 ? 2 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(AppState.keys[1], body, new VisitCallback(this, visitType, reward, penalty));
    }

    /**
     * Back from the app opened by a click on the action: a visit when the step's Af seconds have
     * passed since the click, a failed one otherwise.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String clicked = AppHelper.readSecurePref(this, clickTimeKey);
        if (clicked == null || currentDetails == null) {
            return;
        }
        AppHelper.removePref(this, clickTimeKey);
        int k = Integer.parseInt(currentDetails.getK());
        if (new Date().getTime() - Long.parseLong(clicked) >= Long.parseLong(currentDetails.getAf()) * 1000) {
            sendVisit(1, k > 0 ? 0 : 1, k > 0 ? 1 : 0);
        } else {
            sendVisit(2, 0, 0);
        }
    }

    public void hideLoader() {
        binding.loader.setVisibility(View.GONE);
    }

    public void showError() {
        Toast.makeText(this, getString(R.string.failure_error), Toast.LENGTH_LONG).show();
    }

    /** Asks for a rating of the app on its store page. */
    public void showRatingDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.rate_msg)
                .setPositiveButton(android.R.string.ok, (d, w) -> openStore(activity.getPackageName()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Opens the store page of the category's app (its entry's F). */
    public void launchApp(Activity activity) {
        openStore(currentDetails.getF());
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
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
