package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The "Stream test" click of the network tests ([NetworkTestContent]): with a stream URL and no run
 * going, measures [streamUrl] (with its [headers]) once plainly and then over 1, 4, 8 and 16
 * parallel ranges ([SpeedTestCoroutine2]), each rate (Mbit/s) into its holder as it is measured,
 * the error (or [fallbackMessage]) and the phase ("Baseline" ... "Done"/"Error") into the last two.
 */
class StreamTestRunAction(
    private val hasUrl: Boolean,
    private val isMeasuring: Boolean,
    private val streamUrl: String?,
    private val scope: CoroutineScope,
    private val headers: Map<String, String>,
    private val context: Context,
    private val fallbackMessage: String,
    private val baseline: MutableState<*>,
    private val parallel1: MutableState<*>,
    private val parallel4: MutableState<*>,
    private val parallel8: MutableState<*>,
    private val parallel16: MutableState<*>,
    private val errorMessage: MutableState<*>,
    private val phase: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // No second run on top of a running one, and none without a stream.
        if (!hasUrl || isMeasuring || streamUrl.isNullOrBlank()) return
        (phase as MutableState<Any?>).value = "Baseline"
        scope.launch {
            SpeedTestCoroutine2(
                streamUrl.trim(), headers.toMap(), context, fallbackMessage,
                baseline as MutableState<Double?>, parallel1 as MutableState<Double?>, parallel4 as MutableState<Double?>,
                parallel8 as MutableState<Double?>, parallel16 as MutableState<Double?>,
                errorMessage as MutableState<String?>, phase as MutableState<String?>,
            ).run()
        }
    }
}
