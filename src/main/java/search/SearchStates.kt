package search

import android.content.Context
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.widget.Toast

/** The search screen's flags (MultiStateLambda branch 3). */
object SearchStates {
    fun setExpanded(state: g1.i1_2<Any?>, value: Boolean) { state.value = value }
    fun setLoading(state: g1.i1_2<Any?>, value: Boolean) { state.value = value }
    fun setHasResults(state: g1.i1_2<Any?>, value: Boolean) { state.value = value }
}

/**
 * The voice search's listener: ready shows [prompt]; the best result becomes the query ([query]); no match or no
 * speech shows [noInput], a missing permission [permissionMessage]. [listening] and [listeningChanged] follow the
 * recognizer. Pick: the two listening states get the same flag.
 */
class SpeechListener(
    private val query: g1.i1_2<Any?>,
    private val context: Context,
    private val prompt: String,
    private val noInput: String,
    private val permissionMessage: String,
    private val listening: g1.i1_2<Any?>,
    private val listeningChanged: g1.i1_2<Any?>,
) : RecognitionListener {
    private fun setListening(value: Boolean) { listening.value = value; listeningChanged.value = value }
    private fun toast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    override fun onReadyForSpeech(params: Bundle?) { setListening(true); toast(prompt) }
    override fun onResults(results: Bundle?) {
        setListening(false)
        val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        if (text.isNullOrBlank()) toast(noInput) else query.value = text
    }
    override fun onError(error: Int) {
        setListening(false)
        toast(if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) permissionMessage else noInput)
    }
    override fun onEndOfSpeech() = setListening(false)
    override fun onBeginningOfSpeech() = Unit
    override fun onRmsChanged(rmsdB: Float) = Unit
    override fun onBufferReceived(buffer: ByteArray?) = Unit
    override fun onPartialResults(partialResults: Bundle?) = Unit
    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
