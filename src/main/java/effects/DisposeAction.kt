package effects

import android.speech.SpeechRecognizer
import androidx.compose.runtime.DisposableEffectResult

/** The voice search effect's end (kind 3): the recognizer stops and drops its listener. */
class DisposeAction(private val recognizer: SpeechRecognizer?, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        recognizer?.cancel()
        recognizer?.setRecognitionListener(null)
    }
}
