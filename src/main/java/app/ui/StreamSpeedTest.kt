/*
 * Runs a stream download speed test in stages and publishes each result to Compose state as soon
 * as it is known. run clears all results and the error first. It then measures a single-stream
 * baseline on the IO dispatcher and, if that is positive, runs parallel downloads with 1, 4, 8 and
 * 16 connections in that order. statusState names the current stage and ends at Done or Error, so
 * a UI can show progress while the suspend call is in flight.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.speedtest.SingleStreamSpeedTest
import app.speedtest.SpeedTestRunner
import com.sysalin.livetv.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamSpeedTest(
    private val url: String,
    private val headers: Map<String, String>,
    private val context: Context,
    private val errorFallback: String,
    private val baselineState: MutableState<Double?>,
    private val parallel1State: MutableState<Double?>,
    private val parallel4State: MutableState<Double?>,
    private val parallel8State: MutableState<Double?>,
    private val parallel16State: MutableState<Double?>,
    private val errorMessageState: MutableState<String?>,
    private val statusState: MutableState<String?>,
) {
    suspend fun run() {
        // Results are reset at the start of each run so numbers from an earlier run are never
        // shown beside new ones.
        baselineState.value = null
        parallel1State.value = null
        parallel4State.value = null
        parallel8State.value = null
        parallel16State.value = null
        errorMessageState.value = null
        try {
            statusState.value = "Baseline"
            val baselineResult = withContext(Dispatchers.IO) { SingleStreamSpeedTest(url, headers).measure() }
            baselineState.value = baselineResult
            // A baseline of zero or less ends the run with a connection error, and the parallel
            // states stay null.
            if (baselineResult <= 0.0) {
                errorMessageState.value = context.getString(R.string.stream_test_error_connection)
                statusState.value = "Error"
                return
            }
            statusState.value = "Parallel1"
            // Each stage waits for the previous one to finish, so the connection counts are
            // measured one after another, not together.
            val parallel1 = SpeedTestRunner.runParallel(url, headers, CHUNK_SIZE, 1)
            parallel1State.value = parallel1.mbps
            statusState.value = "Parallel4"
            val parallel4 = SpeedTestRunner.runParallel(url, headers, CHUNK_SIZE, 4)
            parallel4State.value = parallel4.mbps
            statusState.value = "Parallel8"
            val parallel8 = SpeedTestRunner.runParallel(url, headers, CHUNK_SIZE, 8)
            parallel8State.value = parallel8.mbps
            statusState.value = "Parallel16"
            val parallel16 = SpeedTestRunner.runParallel(url, headers, CHUNK_SIZE, 16)
            parallel16State.value = parallel16.mbps
            statusState.value = "Done"
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure keeps the results already published and shows the exception
            // message, or errorFallback when the message is null.
            errorMessageState.value = e.localizedMessage ?: errorFallback
            statusState.value = "Error"
        }
    }

    companion object {
        // Bytes downloaded per parallel run (16 MiB).
        private const val CHUNK_SIZE = 16_777_216L
    }
}
