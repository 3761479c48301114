package app.player

import android.net.Uri
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The parallel range data source ("ParallelRangeDS"): on open it splits the next [sizeBytes] of
 * the stream into [connections] ranges, fetches them at once over [upstreamFactory] (each range
 * retried up to [retryLimit] times, resuming where it stopped) and hands the bytes out in stream
 * order through read. A stream shorter than [sizeBytes] ends early. Transfer listeners see the
 * bytes of every range as they arrive, so a counter on them measures the combined rate.
 */
@UnstableApi
class MeasuredDataSource(
    private val upstreamFactory: OkHttpDataSource.Factory,
    private val connections: Int,
    private val sizeBytes: Long,
    private val retryLimit: Int,
) : DataSource {
    private class Range(val start: Long, val length: Int) {
        val data = ByteArray(length)
        val lock = ReentrantLock()
        val arrived = lock.newCondition()
        var filled = 0
        var readPos = 0
        var done = false
        var failure: IOException? = null
    }

    private val listeners = CopyOnWriteArrayList<TransferListener>()
    private var uri: Uri? = null
    private var ranges: List<Range> = emptyList()
    private var current = 0
    private var executor: ExecutorService? = null

    override fun addTransferListener(transferListener: TransferListener) {
        listeners.add(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        val total = if (dataSpec.length != C.LENGTH_UNSET.toLong()) minOf(dataSpec.length, sizeBytes) else sizeBytes
        val count = connections.coerceIn(1, total.coerceAtLeast(1L).toInt())
        val base = total / count
        ranges = (0 until count).map { i ->
            val start = dataSpec.position + i * base
            val length = if (i == count - 1) total - i * base else base
            Range(start, length.toInt())
        }
        current = 0
        val pool = Executors.newFixedThreadPool(count)
        executor = pool
        ranges.forEach { range -> pool.execute { fetch(dataSpec, range) } }
        return C.LENGTH_UNSET.toLong()
    }

    private fun fetch(spec: DataSpec, range: Range) {
        val started = System.nanoTime()
        var attempt = 0
        while (true) {
            val source = upstreamFactory.createDataSource()
            listeners.forEach { source.addTransferListener(it) }
            try {
                val offset = range.lock.withLock { range.filled }
                if (offset < range.length) {
                    source.open(
                        spec.buildUpon().setPosition(range.start + offset).setLength((range.length - offset).toLong()).build()
                    )
                    while (true) {
                        val pos = range.lock.withLock { range.filled }
                        if (pos >= range.length) break
                        val read = source.read(range.data, pos, range.length - pos)
                        if (read == C.RESULT_END_OF_INPUT) break
                        range.lock.withLock {
                            range.filled += read
                            range.arrived.signalAll()
                        }
                    }
                }
                finish(range, null)
                recordSpeed(range.lock.withLock { range.filled }, System.nanoTime() - started)
                return
            } catch (e: IOException) {
                // A range that starts past the end of the stream is simply empty.
                if (e is HttpDataSource.InvalidResponseCodeException && e.responseCode == 416) {
                    finish(range, null)
                    return
                }
                if (e is InterruptedIOException || attempt >= retryLimit) {
                    finish(range, e)
                    return
                }
                attempt++
                Log.w("ParallelRangeDS", "range ${range.start} retry $attempt: ${e.message}")
            } finally {
                try {
                    source.close()
                } catch (_: IOException) {
                }
            }
        }
    }

    private fun finish(range: Range, failure: IOException?) {
        range.lock.withLock {
            range.done = true
            range.failure = failure
            range.arrived.signalAll()
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        while (current < ranges.size) {
            val range = ranges[current]
            val copied = range.lock.withLock {
                while (range.readPos >= range.filled && !range.done) {
                    range.arrived.await(100, TimeUnit.MILLISECONDS)
                    if (Thread.currentThread().isInterrupted) throw InterruptedIOException()
                }
                if (range.readPos < range.filled) {
                    val n = minOf(length, range.filled - range.readPos)
                    System.arraycopy(range.data, range.readPos, buffer, offset, n)
                    range.readPos += n
                    n
                } else {
                    range.failure?.let { throw it }
                    0
                }
            }
            if (copied > 0) return copied
            // A range that ended short reached the end of the stream: nothing follows it.
            if (range.filled < range.length) break
            current++
        }
        return C.RESULT_END_OF_INPUT
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        executor?.shutdownNow()
        executor = null
        ranges = emptyList()
        current = 0
    }

    companion object {
        // Failed passes per range size, and the slowest range rate (Mbit/s) since start.
        var failures: ConcurrentHashMap<Long, Int>? = null
            private set

        @Volatile
        var loSpeed: Double = 0.0
            private set

        /** Sets up the shared bookkeeping once. */
        @JvmStatic
        fun ensureInitialized() {
            synchronized(this) {
                if (failures == null) failures = ConcurrentHashMap()
            }
        }

        /** Counts one failed pass of [sizeBytes]. */
        @JvmStatic
        fun recordFailure(sizeBytes: Long) {
            failures?.merge(sizeBytes, 1, Int::plus)
        }

        private fun recordSpeed(bytes: Int, nanos: Long) {
            if (bytes <= 0) return
            val mbps = bytes * 8.0 / (nanos.coerceAtLeast(1L) / 1000.0)
            synchronized(this) {
                if (loSpeed == 0.0 || mbps < loSpeed) loSpeed = mbps
            }
        }
    }
}
