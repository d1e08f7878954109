/*
 * Runs the exercise screen with Robolectric against a new BackendServer for each test.
 * startBackend builds a minimal app-init object by hand and seeds the backend state with user u1
 * and per-category visit counts. open then launches ExcerciseVwActvt for a category position and
 * waits for its visit entry. The tests advance the main looper's clock to run the countdown, then
 * check the bars shown, the speech, the counted step, the balance W and the visit count on both
 * sides.
 */
package com.quavalor.bodyfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.security.StringCipher;
import state.AppState;
import stubs.backend.BackendServer;

/** The exercise screen against the backend stand-in: entries, bars, countdown rules, visits. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseScreenTest {
    private static final String KEY = "exercisekey16chr";
    private BackendServer backend;

    /**
     * Runs before every test, so each test gets a new backend and a new AppState.appInitData.
     */
    @Before
    public void startBackend() throws Exception {
        System.setProperty("android_ads.r", KEY);
        System.setProperty("android_ads.l", KEY);
        backend = BackendServer.start();
        AppState.encryptor = new StringCipher(KEY, KEY);
        DataArDetails init = new DataArDetails();
        DataDetails api = new DataDetails();
        // a is the backend url and b and c the two route prefixes, read through apiConfig from the
        // first dd entry.
        api.setA(backend.url());
        api.setB("sp");
        api.setC("ap");
        init.setDd(new java.util.ArrayList<>(java.util.List.of(api)));
        // W starts at 0, matching the balance the backend holds for u1.
        init.setW("0");
        AppState.appInitData = init;
        JsonObject user = new JsonObject();
        user.addProperty("code", "BF1");
        user.addProperty("balance", "0");
        backend.state.add("users", new JsonObject());
        backend.state.getAsJsonObject("users").add("u1", user);
        // Three visits counted in the first category, one in the second.
        backend.state.add("visits", new JsonObject());
        backend.state.getAsJsonObject("visits").add("u1", new JsonObject());
        // The tests show that position 0 maps to key 1 and position 1 to key 2.
        visits().addProperty("1", "3");
        visits().addProperty("2", "1");
        // Y names u1, the user whose balance and visits the backend keeps.
        init.setY("u1");
        // The engine has the app's language as asked for, so it reports a level above 0.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each time (about 5 s), then
     * fails the test if done is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens category position's exercise and waits for its visit entry. */
    private ActivityController<ExcerciseVwActvt> controller;

    private ExcerciseVwActvt open(int position) throws InterruptedException {
        DataDetails exercise = new DataDetails();
        exercise.setB("Squats");
        exercise.setC("Bend the knees.");
        // Every opened screen gets count_visit true and count_inter_visit false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExcerciseVwActvt.class)
                .putExtra("data", new Gson().toJson(exercise)).putExtra("position", position)
                .putExtra("count_inter_visit", false).putExtra("count_visit", true);
        controller = Robolectric.buildActivity(ExcerciseVwActvt.class, intent).setup();
        ExcerciseVwActvt activity = controller.get();
        // currentDetails is set once the visit entry arrives from the backend.
        await(() -> activity.currentDetails != null);
        return activity;
    }

    private JsonObject visits() {
        return backend.state.getAsJsonObject("visits").getAsJsonObject("u1");
    }

    @Test
    public void opensWithTheExerciseSpokenAndOneBarPerVisit() throws Exception {
        ExcerciseVwActvt activity = open(0);
        assertEquals("Squats", activity.binding.titleText.getText().toString());
        // I = 3 visits and the completion: four bars.
        await(() -> activity.binding.progressRow.getChildCount() == 4);
        // The shadowed engine is ready when the test says so.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Calling onInit by hand acts as the engine becoming ready, which makes the screen speak.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The spoken text is the title, a full stop and a space, then the description.
        assertEquals("Squats. Bend the knees.", engine.getLastSpokenText());
    }

    @Test
    public void countdownCountsAPassingStepAndTheVisitCreditsW() throws Exception {
        ExcerciseVwActvt activity = open(0);
        // Six seconds of looper time run the countdown to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // For category 1 with 3 visits, both D and P become 1.
        assertEquals("1", activity.currentDetails.getD());
        assertEquals("1", activity.currentDetails.getP());
        // Ah = 1 for a counted step, here and on the server.
        await(() -> "1.0".equals(AppState.appInitData.getW()));
        // The server balance for u1 goes from 0 to 1.0.
        assertEquals("1.0", backend.state.getAsJsonObject("users").getAsJsonObject("u1").get("balance").getAsString());
        // The visit count for category 1 goes from 3 to 4.
        assertEquals("4", visits().get("1").getAsString());
    }

    @Test
    public void countdownFailsAStepWithMoreActionsThanSteps() throws Exception {
        // Second category: J + K = 2 actions, H + L + G + M = 0.
        ExcerciseVwActvt activity = open(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("1", activity.currentDetails.getD());
        // D is 1 as in the passing case, but P is 3 for the failed step.
        assertEquals("3", activity.currentDetails.getP());
    }

    @Test
    public void aRefusedVisitShowsTheErrorAndKeepsW() throws Exception {
        ExcerciseVwActvt activity = open(0);
        // Counted meanwhile elsewhere: this screen's visit is no longer the next one.
        visits().addProperty("1", "4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The refused visit appears as the failure_error toast.
        await(() -> activity.getString(R.string.failure_error).equals(ShadowToast.getTextOfLatestToast()));
        // W stays at its starting value of 0.
        assertEquals("0", AppState.appInitData.getW());
    }

    @Test
    public void backFromTheActionBeforeAfSecondsIsAFailedVisit() throws Exception {
        // No visits yet: I = 0 <= D = 0, so the step is done and the action is offered.
        visits().addProperty("1", "0");
        ExcerciseVwActvt activity = open(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Once the countdown ends with the step done, the action view is shown.
        assertEquals(View.VISIBLE, activity.binding.actionView.getVisibility());
        activity.binding.actionView.performClick();
        // Pausing and resuming acts as returning to the screen before the required seconds have
        // passed.
        controller.pause().resume();
        await(() -> "FAILED VISIT".equals(ShadowToast.getTextOfLatestToast()));
        // The failed visit leaves the server count at 0.
        assertEquals("0", visits().get("1").getAsString());
    }
}
