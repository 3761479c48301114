package app.player

import android.net.Uri
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * State of a media request: the request URI and headers, its configuration values,
 * and concurrent maps, key sets, counters and timestamps.
 */
class MediaRequest(
    val requestUri: Uri,
    @Volatile var requestHeaders: Map<String, String>,
    val cacheTtlMs: Long,
    val priority: Int,
    val maxConcurrency: Int
) {
    @Volatile var lastUri: Uri? = null
    /**
     * Starts at -1, which no real length can equal.
     */
    @Volatile var contentLength: Long = -1L
    val headerCache = ConcurrentHashMap<Any, Any>()
    val responseCache = ConcurrentHashMap<Any, Any>()
    val isCompleted = AtomicBoolean(false)
    val activeRangeKeys = ConcurrentHashMap.newKeySet<Any>()
    /**
     * Starts at Int.MAX_VALUE rather than at maxConcurrency.
     */
    val remainingSlots = AtomicInteger(Int.MAX_VALUE)
    @Volatile var firstByteAt: Long = 0L
    @Volatile var lastByteAt: Long = 0L
    @Volatile var lastCompletedAt: Long = 0L
    @Volatile var timeoutMs: Long = 10000L
    val retryCount = AtomicInteger(0)
    val pendingKeys = ConcurrentHashMap.newKeySet<Any>()
    val segmentMap = ConcurrentHashMap<Any, Any>()
    /**
     * uptimeMillis is monotonic but pauses in deep sleep, so compare it only with other
     * uptimeMillis readings.
     */
    @Volatile var createdAt: Long = SystemClock.uptimeMillis()
    /**
     * Starts at -1 like contentLength, which no real byte offset can equal.
     */
    @Volatile var resumeOffset: Long = -1L
    // ParallelRangeEscalateTask's reads: whether the request started streaming, and the buffer pool its chunks come from.
    @JvmField val started = AtomicBoolean(false)
    @JvmField @Volatile var buffers: ChunkBuffers? = null

    companion object {
        /** The pool scheduled chunks are fetched on (DispatchLambda3 kind 0). */
        val chunkExecutor = lazy { java.util.concurrent.Executors.newCachedThreadPool() }
    }
}
