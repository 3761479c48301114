/*
 * Records an Mbps reading every 500 ms from the change in a shared byte counter, until its
 * coroutine is cancelled.
 */
package app.speedtest

import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicLong

class SpeedSampler(
    private val byteCounter: AtomicLong,
    private val samples: ArrayList<Double>
) {
    suspend fun sample() {
        var lastSampleTime = System.currentTimeMillis()
        var lastSampleBytes = byteCounter.get()
        while (true) {
            delay(500)
            val now = System.currentTimeMillis()
            val currentBytes = byteCounter.get()
            val deltaTime = now - lastSampleTime
            val deltaBytes = currentBytes - lastSampleBytes

            // For example, 3,125,000 bytes over 500 ms gives 25,000,000 / 500,000 = 50 Mbps. The
            // list is not synchronized, and ParallelSpeedTest joins this coroutine before reading
            // it.
            val currentMbps = (deltaBytes * 8.0) / (deltaTime * 1000.0)
            samples.add(currentMbps)

            lastSampleTime = now
            lastSampleBytes = currentBytes
        }
    }
}
