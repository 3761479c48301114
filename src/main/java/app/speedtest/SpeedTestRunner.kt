package app.speedtest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** Runs the parallel passes of the stream speed test screen. */
object SpeedTestRunner {
    // Each range is fetched again this many times after a failure before the pass fails.
    private const val RETRIES = 2

    /** Downloads [sizeBytes] of [url] over [connections] parallel ranges and reports the rate. */
    suspend fun runParallel(
        url: String,
        headers: Map<String, String>,
        sizeBytes: Long,
        connections: Int,
    ): ParallelPassResult = withContext(Dispatchers.IO) {
        coroutineScope { ParallelSpeedTest(connections, sizeBytes, RETRIES, url, headers).measure(this) }
    }
}
