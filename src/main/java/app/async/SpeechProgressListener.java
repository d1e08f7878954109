/*
 * Forwards speech progress to the exercise screen, reaching the activity through the speaker's
 * controller callback. onDone and onError each post a ProgressBarBuilder to the activity's UI
 * thread, passing 2 on completion and 1 on error, since speech callbacks may arrive on another
 * thread. onStart does nothing.
 */
package app.async;

import android.speech.tts.UtteranceProgressListener;

import app.listeners.ExerciseActivityHolder;
import app.listeners.ProgressBarBuilder;

import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt;

public final class SpeechProgressListener extends UtteranceProgressListener {

    public final TtsSpeaker owner;

    public SpeechProgressListener(TtsSpeaker owner) {
        this.owner = owner;
    }

    @Override
    public void onDone(String utteranceId) {
        ExcerciseVwActvt activity = ((ExerciseActivityHolder) owner.state.callback).activity;
        activity.runOnUiThread(new ProgressBarBuilder(activity, 2));
    }

    @Override
    public void onError(String utteranceId) {
        ExcerciseVwActvt activity = ((ExerciseActivityHolder) owner.state.callback).activity;
        activity.runOnUiThread(new ProgressBarBuilder(activity, 1));
    }

    @Override
    public void onStart(String utteranceId) {

    }
}
