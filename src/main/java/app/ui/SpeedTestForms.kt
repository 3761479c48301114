package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The speed test that the network tests' "Run speed test" click ([DeferredLaunchAction]) launches:
 * [runSpeedTest] with its holders, in the order the click passes them (the network's name, the
 * phase, the latency, the download rate and the error; [text] is the message of a failure without
 * one).
 */
class DeferredLaunchTask(
    private val context: Context,
    private val text: String,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val fifthState: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        runSpeedTest(
            context, text, firstState as MutableState<Any?>, secondState as MutableState<Any?>, thirdState as MutableState<Any?>,
            fourthState as MutableState<Any?>, fifthState as MutableState<Any?>,
        )
    }
}

/**
 * The stream test in the form the network tests' "Stream test" click ([DeferredSyncAction]) calls
 * it: [StreamSpeedTest] over [url] with its [headers], each rate (Mbit/s) into its holder, the
 * error (or [fallbackMessage]) and the phase into the last two.
 */
@Suppress("UNCHECKED_CAST")
suspend fun runSpeedTest(
    url: String,
    headers: Map<String, String>,
    context: Context,
    fallbackMessage: String,
    baseline: MutableState<String>,
    parallel1: MutableState<String>,
    parallel4: MutableState<String>,
    parallel8: MutableState<String>,
    parallel16: MutableState<String>,
    errorMessage: MutableState<String>,
    phase: MutableState<String>,
) {
    StreamSpeedTest(
        url, headers, context, fallbackMessage,
        baseline as MutableState<Double?>, parallel1 as MutableState<Double?>, parallel4 as MutableState<Double?>,
        parallel8 as MutableState<Double?>, parallel16 as MutableState<Double?>,
        errorMessage as MutableState<String?>, phase as MutableState<String?>,
    ).run()
}
