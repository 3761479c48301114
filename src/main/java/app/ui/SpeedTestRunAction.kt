package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.state.StateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The "Run speed test" click of the network tests ([NetworkTestContent]): unless a run is going
 * ([isRunning]), starts [runSpeedTest] in [scope] with the holders it fills in: the network's name,
 * the phase, the latency (ms), the download rate (Mbit/s) and the error ([fallbackMessage] when the
 * failure has no message).
 */
class SpeedTestRunAction(
    private val isRunning: Boolean,
    private val scope: CoroutineScope,
    private val context: Context,
    private val fallbackMessage: String,
    private val networkName: MutableState<*>,
    private val phase: MutableState<SpeedTestPhase>,
    private val latencyMs: MutableState<*>,
    private val mbps: MutableState<*>,
    private val errorMessage: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // A second click while measuring starts nothing.
        if (isRunning) return
        scope.launch {
            runSpeedTest(
                context, fallbackMessage, networkName as StateHolder, phase as StateHolder,
                latencyMs as StateHolder, mbps as StateHolder, errorMessage as StateHolder,
            )
        }
    }
}
