package speech;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

import app.async.TtsSpeaker;

/**
 * Text to speech of one screen: the engine, its state and the callback its progress goes to.
 */
public final class TtsController {
    public final Activity activity;
    public final Object callback;
    public final Locale locale = Locale.ENGLISH;
    public TextToSpeech tts;
    public HashMap<String, String> params;
    public boolean failed;
    public boolean installPrompted;

    public TtsController(Activity activity, Object callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Starts the engine; TtsSpeaker speaks the text once it is ready. */
    public void speak(String text) {
        shutdown();
        tts = new TextToSpeech(activity, new TtsSpeaker(this, text));
    }

    public void shutdown() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }
}
