/*
 * Receives Android speech recognizer callbacks and reports listening state, a normalized sound
 * level and the final text through setValue and getValue on three g1.i1_2 objects. Errors and
 * results both set listening to FALSE and the level to 0 first, and errors may show a short toast
 * chosen from three stored messages. Empty bodies ignore speech start and end, buffers, partial
 * results, ready and other events.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class VoiceRecognitionListener implements RecognitionListener {
    public final g1.i1_2 rmsLevel;
    public final Context context;
    public final String noMatchMessage;
    public final String permissionMessage;
    public final String errorMessage;
    public final g1.i1_2 listening;
    public final g1.i1_2 onResult;

    public VoiceRecognitionListener(g1.i1_2 rmsLevel, Context context, String noMatchMessage,
            String permissionMessage, String errorMessage, g1.i1_2 listening, g1.i1_2 onResult) {
        this.rmsLevel = rmsLevel;
        this.context = context;
        this.noMatchMessage = noMatchMessage;
        this.permissionMessage = permissionMessage;
        this.errorMessage = errorMessage;
        this.listening = listening;
        this.onResult = onResult;
    }

    @Override
    public final void onBeginningOfSpeech() {}

    @Override
    public final void onBufferReceived(byte[] buffer) {}

    @Override
    public final void onEndOfSpeech() {}

    /**
     * Timeout and no-match share the no-match text, missing permission has its own text, and any
     * other code, such as a network error, shows the general text; break and return end alike
     * since nothing follows the switch.
     */
    @Override
    public final void onError(int error) {
        Boolean stopped = Boolean.FALSE;
        this.listening.setValue(stopped);
        Float level = 0.0F;
        rmsLevel.setValue(level);
        Log.w("SearchScreen", "Voice recognition error: " + error);
        Context context = this.context;
        switch (error) {
            // Client-side cancellation and a busy recognizer show no message
            case SpeechRecognizer.ERROR_CLIENT:
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
            case SpeechRecognizer.ERROR_NO_MATCH:
                Toast.makeText(context, noMatchMessage, Toast.LENGTH_SHORT).show();
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                Toast.makeText(context, permissionMessage, Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle bundle) {}

    @Override
    public final void onPartialResults(Bundle bundle) {}

    @Override
    public final void onReadyForSpeech(Bundle bundle) {}

    /**
     * Takes the first entry of the results_recognition list, or an empty string when the bundle,
     * the list or its first entry is missing, trims it and passes it to the function onResult
     * holds at that moment, so even an empty string reaches the callback.
     */
    @Override
    public final void onResults(Bundle bundle) {
        this.listening.setValue(Boolean.FALSE);
        Float level = 0.0F;
        rmsLevel.setValue(level);
        ArrayList<String> stringArrayList;
        String firstResult;
        if (bundle != null && (stringArrayList = bundle.getStringArrayList("results_recognition")) != null) {
            firstResult = CollectionsKt.firstOrNull(stringArrayList);
        } else {
            firstResult = null;
        }
        String text = StringsKt.trim(firstResult == null ? "" : firstResult).toString();
        ((Function1) onResult.getValue()).invoke(text);
    }

    /**
     * For example, -2 dB gives 0, 4 dB gives 0.5 and 10 dB gives 1, while values such as -5 dB or
     * 15 dB are clamped to 0 and 1.
     */
    @Override
    public final void onRmsChanged(float rmsdB) {
        // Maps the dB level onto a 0..1 range for the UI
        Float normalized = RangesKt.coerceIn((rmsdB + 2.0F) / 12.0F, 0.0F, 1.0F);
        rmsLevel.setValue(normalized);
    }
}
