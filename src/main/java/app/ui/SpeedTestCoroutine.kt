/*
 * Runs a two-step network check, latency then download, and reports progress through Compose
 * states the caller supplies. The states are reset first so results from an earlier run don't
 * linger, and both probes run on Dispatchers.IO.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runSpeedTest(
    context: Context,
    fallbackMessage: String,
    networkName: MutableState<Any?>,
    phase: MutableState<Any?>,
    downloadSpeed: MutableState<Any?>,
    mbps: MutableState<Any?>,
    errorMessage: MutableState<Any?>,
) {
    networkName.value = SpeedTestProbes.currentNetworkName(context)
    phase.value = SpeedTestPhase.TestingLatency
    downloadSpeed.value = null
    mbps.value = null
    errorMessage.value = null

    try {
        val latency = Ref.LongRef()
        withContext(Dispatchers.IO, LatencyProbe(context, latency, null))
        // Integer division by three; a stored 900 shows as 300.
        downloadSpeed.value = latency.element / 3
        phase.value = SpeedTestPhase.TestingDownload

        val measured = withContext(Dispatchers.IO, DownloadProbe(context, null)) as Pair<*, *>
        val bytes = (measured.first as Number).toLong()
        val elapsedMs = (measured.second as Number).toLong()
        // Bits divided by microseconds gives megabits per second: 2,500,000 bytes in 2000 ms is
        // 20,000,000 / 2,000,000 = 10.0. A zero elapsed time reports 0.0 instead of dividing by
        // zero.
        mbps.value = if (elapsedMs > 0) bytes * 8.0 / (elapsedMs * 1000.0) else 0.0
        phase.value = SpeedTestPhase.Done
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val message = e.localizedMessage
        // A null localized message falls back to the caller's text.
        errorMessage.value = if (message != null) {
            message
        } else {
            fallbackMessage
        }
        phase.value = SpeedTestPhase.Error
    }
}
