/*
 * Measures download throughput of one URL through a MeasuredDataSource built from the connection,
 * size and retry settings, with a transfer listener feeding a shared AtomicLong. measure opens the
 * source and reads through a short warm-up, then a timed phase, while a SpeedSampler coroutine
 * polls the same counter into a sample list. The sampler is cancelled and joined before the list
 * is copied into the result. Any failure other than cancellation is logged, recorded with
 * MeasuredDataSource, and returned as a zero-speed result with error text.
 */
package app.speedtest

import app.player.DataSourceFactories
import app.player.MeasuredDataSource
import android.net.Uri
import android.util.Log
import androidx.media3.common.C
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.okhttp.OkHttpDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

class ParallelSpeedTest(
    private val connections: Int,
    private val sizeBytes: Long,
    private val retries: Int,
    private val url: String,
    private val headers: Map<String, String>
) {
    suspend fun measure(scope: CoroutineScope): ParallelPassResult {
        // Both read loops test only this counter, not what read returns, so their progress depends
        // on the listener advancing it.
        val byteCounter = AtomicLong(0L)
        val listener = TransferCounter(byteCounter)

        var samplerJob: Job? = null
        var dataSource: MeasuredDataSource? = null
        try {
            MeasuredDataSource.ensureInitialized()
            val factory = OkHttpDataSource.Factory(DataSourceFactories.sharedClient)
            factory.setDefaultRequestProperties(headers)
            val source = MeasuredDataSource(factory, connections, sizeBytes, retries)
            source.addTransferListener(listener)
            dataSource = source
            dataSource.open(DataSpec(Uri.parse(url)))
            val buffer = ByteArray(65536)

            // Warm-up stops at 8 MiB counted, after 750 ms, or at end of input. Its bytes are
            // subtracted later, so they never enter the result.
            val warmUpMaxMb = 8L * 1024 * 1024
            val warmUpMaxMs = 750L
            val warmUpStart = System.currentTimeMillis()
            var reachedEnd = false

            while (byteCounter.get() < warmUpMaxMb) {
                if (System.currentTimeMillis() - warmUpStart >= warmUpMaxMs) break
                val read = dataSource.read(buffer, 0, buffer.size)
                if (read == C.RESULT_END_OF_INPUT) {
                    reachedEnd = true
                    break
                }
            }

            val warmUpBytes = byteCounter.get()

            val measureStart = System.currentTimeMillis()
            val measureMaxMs = 8000L
            val measureMaxBytes = 64L * 1024 * 1024
            val measureEnd = measureStart + measureMaxMs

            val samplerScope = scope
            val samples = ArrayList<Double>()
            val sampler = SpeedSampler(byteCounter, samples)
            samplerJob = samplerScope.launch { sampler.sample() }

            // Stops at end of input, once enough bytes arrived after at least 2.5 s, or at the deadline
            while (true) {
                if (reachedEnd) break
                val measuredBytes = byteCounter.get() - warmUpBytes
                if (measuredBytes >= measureMaxBytes && System.currentTimeMillis() - measureStart >= 2500) break
                if (System.currentTimeMillis() >= measureEnd) break

                val read = dataSource.read(buffer, 0, buffer.size)
                if (read == C.RESULT_END_OF_INPUT) reachedEnd = true
            }

            val finalTime = System.currentTimeMillis()

            samplerJob.cancel()
            samplerJob.join()

            // Bytes times 8 over milliseconds times 1000 gives megabits per second: 10,000,000
            // bytes in 8000 ms is 80,000,000 / 8,000,000 = 10 Mbps. The 1 ms floor prevents
            // division by zero.
            val elapsedMs = (finalTime - measureStart).coerceAtLeast(1)
            val totalBytes = byteCounter.get() - warmUpBytes
            val totalMbps = (totalBytes * 8.0) / (elapsedMs * 1000.0)

            val loSpeed = MeasuredDataSource.loSpeed
            dataSource.close()

            return ParallelPassResult(totalMbps, samples.toList(), loSpeed = loSpeed)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e(
                "StreamSpeedTester",
                "Parallel measure failed (${connections}c/${sizeBytes / (1024 * 1024)}MB)",
                e
            )
            MeasuredDataSource.ensureInitialized()
            MeasuredDataSource.recordFailure(sizeBytes)
            // The error is the exception class name, plus ": message" only when the message is not
            // blank, such as "IOException: timeout".
            return ParallelPassResult(
                speed = 0.0,
                samples = emptyList(),
                error = "${e::class.java.simpleName}${e.message?.takeIf { it.isNotBlank() }?.let { ": $it" } ?: ""}"
            )
        } finally {
            // Covers exits before the normal cancel, such as an exception during the timed phase.
            // Close errors are swallowed so they cannot replace the returned result.
            samplerJob?.cancel()
            try {
                dataSource?.close()
            } catch (_: Exception) {
            }
        }
    }
}
