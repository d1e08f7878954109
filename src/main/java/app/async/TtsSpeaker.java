/*
 * Starts speaking once the text-to-speech engine finishes initializing. On success with an
 * available language, it installs a progress listener, sets the language and speaks the text,
 * splitting long text into queued pieces. Otherwise it marks the controller failed, shows a toast
 * for a missing language or an error status, and opens the engine's data install screen once.
 */
package app.async;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.quavalor.bodyfitness.R;

import java.util.ArrayList;
import java.util.HashMap;

import speech.TtsController;

public final class TtsSpeaker implements TextToSpeech.OnInitListener {

    public final String text;

    public final TtsController state;

    public TtsSpeaker(TtsController controller, String text) {
        this.state = controller;
        this.text = text;
    }

    @Override
    public void onInit(int status) {
        int index = 0;
        TtsController controller = this.state;
        boolean ready = true;
        // A negative result from isLanguageAvailable (data missing or language not supported)
        // marks TTS as not ready; 0, 1 and 2 are available.
        if (status == TextToSpeech.SUCCESS) {
            if (controller.tts.isLanguageAvailable(controller.locale) < 0) {
                ready = false;
                Activity activity = controller.activity;
                Toast.makeText(activity, activity.getApplicationContext().getResources().getString(R.string.tts_install_msg), Toast.LENGTH_LONG).show();
            }
        } else {
            if (status == TextToSpeech.ERROR) {
                Activity activity = controller.activity;
                Toast.makeText(activity, activity.getApplicationContext().getResources().getString(R.string.failure_error), Toast.LENGTH_LONG).show();
            }

            ready = false;
        }

        if (ready) {
            controller.params = new HashMap<>();
            controller.params.put("utteranceId", "10000");
            controller.tts.setOnUtteranceProgressListener(new SpeechProgressListener(this));
            controller.failed = false;
            controller.tts.setLanguage(controller.locale);
            String text = this.text;
            // chunkCount rounds up: 8000 characters give 2 full blocks plus 200, so 3. With spaces
            // at 3905 and 7810, the pieces are [0,3905), [3905,7810) and [7810,8000). Each later
            // piece begins with the space it was cut at, and a search that finds no space falls
            // back to the text length.
            if (text.length() >= 3900) {
                // Long text is queued in pieces of about 3900 characters, cut at spaces
                int length = text.length();
                ArrayList chunks = new ArrayList();
                int chunkCount = length / 3900 + (length % 3900 == 0 ? 0 : 1);
                int end = text.indexOf(" ", 3900);
                if (end < 0) {
                    end = length;
                }
                int chunk = 1;
                int start = 0;

                while (chunk <= chunkCount) {
                    chunks.add(text.substring(start, end));
                    int next = end + 3900;
                    int nextEnd = next < length ? text.indexOf(" ", next) : length;
                    if (nextEnd < 0) {
                        nextEnd = length;
                    }

                    ++chunk;
                    start = end;
                    end = nextEnd;
                }

                for(; index < chunks.size(); ++index) {
                    TextToSpeech tts = controller.tts;
                    String piece = (String)chunks.get(index);
                    // QUEUE_ADD keeps the pieces in order one behind another, while a short text
                    // uses QUEUE_FLUSH and replaces anything already queued.
                    tts.speak(piece, TextToSpeech.QUEUE_ADD, controller.params);
                }
            } else {
                controller.tts.speak(text, TextToSpeech.QUEUE_FLUSH, controller.params);
            }
        } else {
            controller.failed = true;
            // installPrompted is set only after startActivity succeeds, so the install screen
            // opens at most once per controller. When no activity handles the intent, the
            // exception is printed and the next failed init tries again.
            if (!controller.installPrompted) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    controller.activity.startActivity(intent);
                    controller.installPrompted = true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
