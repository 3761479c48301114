/*
 * Logs dropped video frames from ExoPlayer with heap figures, throttled. Each report adds to a
 * running total, and a line is written only when a single report has at least 10 drops and more
 * than 30 seconds have passed since the last line.
 */
package app.domain.playback

import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.livetv2.DebugLog

/**
 * ExoPlayer analytics listener that logs dropped video frames together with
 * app memory use, at most once every 30 seconds.
 */
class DroppedFrameLogger : AnalyticsListener {
    private var droppedFrames = 0L
    /**
     * Starting at 0 lets the first qualifying report log at once.
     */
    private var lastLogTimeMs = 0L

    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long,
    ) {
        this.droppedFrames += droppedFrames.toLong()
        val now = System.currentTimeMillis()
        // Uses the per-report count, not the total: three reports of 6 drops add 18 to the total
        // but log nothing.
        if (droppedFrames >= 10 && now - lastLogTimeMs > 30_000L) {
            lastLogTimeMs = now
            val runtime = Runtime.getRuntime()
            val usedMemoryMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024L * 1024L)
            val maxMemoryMb = runtime.maxMemory() / (1024L * 1024L)
            DebugLog.log(
                buildString {
                    append("Video dropped ")
                    append(droppedFrames)
                    append(" frames in ")
                    append(elapsedMs / 1000)
                    append("s (")
                    // The lifetime total, which includes reports that were never logged.
                    append(this@DroppedFrameLogger.droppedFrames)
                    append(" so far; app memory ")
                    append(usedMemoryMb)
                    append(" of ")
                    append(maxMemoryMb)
                    append(" MB)")
                },
            )
        }
    }
}
