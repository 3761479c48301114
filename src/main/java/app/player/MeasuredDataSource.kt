/*
 * Serves a stream to the player in one of two modes, chosen by the constructor used. With the
 * primary constructor, open splits the next bytes into ranges and starts one pool worker per
 * range, and read drains the ranges in order. For each range it waits on the range's condition
 * until its worker has filled more bytes or finished. With the secondary constructor, passThrough
 * is set and open, read and close delegate to BootstrapSource, which reads one upstream source and
 * serves or records the stream's first bytes through the cache callbacks. fetchChunk is a separate
 * path that fills one pooled buffer per call, and the companion holds counters shared by all
 * instances.
 */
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
    /**
     * Holds one range's bytes and the handshake between its worker and the reader: filled only
     * grows, under the lock, and readPos trails it. done and failure tell the reader the worker
     * has stopped. The worker signals arrived after each read and on finish. Example: readPos 0
     * and filled 4096 means 4096 bytes are ready to copy.
     */
    private class Range(val start: Long, val length: Int) {
        val data = ByteArray(length)
        val lock = ReentrantLock()
        val arrived = lock.newCondition()
        var filled = 0
        var readPos = 0
        var done = false
        var failure: IOException? = null
    }

    /**
     * A copy-on-write list lets workers iterate it while addTransferListener runs on another
     * thread; each new upstream source gets every listener added as soon as it is created.
     */
    private val listeners = CopyOnWriteArrayList<TransferListener>()
    private var uri: Uri? = null
    /**
     * Set by open and emptied by close; current is the index of the range that read drains next.
     */
    private var ranges: List<Range> = emptyList()
    private var current = 0
    private var executor: ExecutorService? = null
    /**
     * Non-null only after the secondary constructor; open and read then delegate to it and never
     * touch the range fields.
     */
    private var passThrough: BootstrapSource? = null

    /**
     * The player's form (PrefetchingDataSourceFactory): the stream through one upstream source (opened up to
     * [retryLimit] more times), its first bytes served from a matching bootstrap entry or kept in a new one;
     * the prefetch chunks, window and background prefetch are kept unused.
     */
    constructor(
        upstreamFactory: OkHttpDataSource.Factory,
        maxPrefetchChunks: Int,
        prefetchWindowMillis: Long,
        ignoreCache: Boolean,
        retryLimit: Int,
        shouldAllowBackgroundPrefetch: () -> Boolean,
        onResolvedUri: (Uri?) -> Unit,
        requestCacheEntry: (DataSpec) -> BootstrapCacheEntry?,
        cacheBootstrap: (BootstrapCacheEntry?) -> Unit,
    ) : this(upstreamFactory, maxPrefetchChunks, 0L, retryLimit) {
        // The primary fields receive maxPrefetchChunks as connections and 0 as sizeBytes; with
        // passThrough set, open and read never use them, so only fetchChunk sees these values.
        passThrough = BootstrapSource(upstreamFactory, retryLimit, ignoreCache, onResolvedUri, requestCacheEntry, cacheBootstrap)
    }

    /**
     * Serves one opened spec in one of two ways. It serves a cached entry's first bytes and then
     * opens an upstream lazily for the rest. Otherwise it reads straight from upstream and records
     * up to BOOTSTRAP_BYTES, which close hands to cacheBootstrap.
     */
    private inner class BootstrapSource(
        val factory: OkHttpDataSource.Factory,
        val retries: Int,
        val ignoreCache: Boolean,
        val onResolvedUri: (Uri?) -> Unit,
        val requestCacheEntry: (DataSpec) -> BootstrapCacheEntry?,
        val cacheBootstrap: (BootstrapCacheEntry?) -> Unit,
    ) {
        var upstream: DataSource? = null
        var spec: DataSpec? = null
        var cached: BootstrapCacheEntry? = null
        /**
         * Counts the bytes given from cached.bootstrapData; read uses it to resume the upstream at
         * spec.position + served.
         */
        var served = 0
        var recording: java.io.ByteArrayOutputStream? = null
        var resolved: Uri? = null
        var length = C.LENGTH_UNSET.toLong()

        fun open(dataSpec: DataSpec): Long {
            spec = dataSpec
            served = 0
            // An entry counts only if it was stored for the same URI and start position;
            // ignoreCache skips both this lookup and recording.
            val entry = if (ignoreCache) null else requestCacheEntry(dataSpec)
                ?.takeIf { it.requestUri == dataSpec.uri && it.startPosition == dataSpec.position }
            if (entry != null) {
                cached = entry
                resolved = entry.resolvedUri
                onResolvedUri(resolved)
                // Returning here defers the network: the upstream opens only when read runs past
                // the cached bytes.
                return entry.openLength
            }
            length = openUpstream(dataSpec)
            // Only a stream read from position 0 is recorded, so any entry this source keeps
            // starts at 0.
            if (!ignoreCache && dataSpec.position == 0L) recording = java.io.ByteArrayOutputStream()
            return length
        }

        fun openUpstream(dataSpec: DataSpec): Long {
            // Each attempt uses a fresh source, and a failed source is closed before the next try;
            // an interrupt is rethrown at once. Example: retries 2 allows attempts 0, 1 and 2, and
            // the third failure throws.
            var attempt = 0
            while (true) {
                val source = factory.createDataSource()
                listeners.forEach { source.addTransferListener(it) }
                try {
                    val opened = source.open(dataSpec)
                    upstream = source
                    resolved = source.uri
                    onResolvedUri(resolved)
                    return opened
                } catch (e: IOException) {
                    try { source.close() } catch (_: IOException) {}
                    if (e is InterruptedIOException || attempt++ >= retries) throw e
                }
            }
        }

        fun read(buffer: ByteArray, offset: Int, size: Int): Int {
            val entry = cached
            // Cached bytes come first, at most size per call. Example: bootstrapSize 1000, served
            // 800 and size 500 copy 200.
            if (entry != null && served < entry.bootstrapSize) {
                val n = minOf(size, entry.bootstrapSize - served)
                System.arraycopy(entry.bootstrapData, served, buffer, offset, n)
                served += n
                return n
            }
            // The first read past the cached bytes opens upstream at the remaining offset. An
            // unset length stays unset, and a set one shrinks by served. Example: position 0,
            // length 5000 and served 1000 open at 1000 for 4000 bytes.
            val source = upstream ?: run {
                val s = checkNotNull(spec)
                val rest = if (s.length == C.LENGTH_UNSET.toLong()) s.length else s.length - served
                openUpstream(s.buildUpon().setPosition(s.position + served).setLength(rest).build())
                checkNotNull(upstream)
            }
            val n = source.read(buffer, offset, size)
            // The recording stops at BOOTSTRAP_BYTES; a read that crosses the limit keeps only the
            // bytes up to it.
            recording?.let { if (n > 0 && it.size() < BOOTSTRAP_BYTES) it.write(buffer, offset, minOf(n, BOOTSTRAP_BYTES - it.size())) }
            return n
        }

        fun close() {
            // A non-empty recording becomes a bootstrap entry before upstream closes. cached and
            // recording are cleared so a later open starts fresh, and upstream is nulled even if
            // its close throws.
            val kept = recording
            val s = spec
            if (kept != null && s != null && kept.size() > 0) {
                cacheBootstrap(BootstrapCacheEntry(s.uri, s.position, resolved, length, length, kept.toByteArray(), kept.size(), android.os.SystemClock.uptimeMillis()))
            }
            recording = null
            cached = null
            try { upstream?.close() } finally { upstream = null }
        }
    }

    override fun addTransferListener(transferListener: TransferListener) {
        listeners.add(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        passThrough?.let { return it.open(dataSpec) }
        uri = dataSpec.uri
        // total caps the pass at sizeBytes, and count is connections clamped to 1..total. Each
        // range gets total / count bytes, and the last takes the remainder. Example: total 10 with
        // connections 3 gives base 3 and ranges of 3, 3 and 4 bytes at position, +3 and +6.
        val total = if (dataSpec.length != C.LENGTH_UNSET.toLong()) minOf(dataSpec.length, sizeBytes) else sizeBytes
        val count = connections.coerceIn(1, total.coerceAtLeast(1L).toInt())
        val base = total / count
        ranges = (0 until count).map { i ->
            val start = dataSpec.position + i * base
            val length = if (i == count - 1) total - i * base else base
            Range(start, length.toInt())
        }
        current = 0
        // One thread per range, so every range's fetch starts at once.
        val pool = Executors.newFixedThreadPool(count)
        executor = pool
        ranges.forEach { range -> pool.execute { fetch(dataSpec, range) } }
        // The length is reported as unset because a stream shorter than total ends the pass early.
        return C.LENGTH_UNSET.toLong()
    }

    /**
     * Runs on a pool thread. Each attempt resumes at filled, so bytes already delivered are
     * neither fetched again nor moved. The lock is held only to read or advance filled, never
     * during a network read.
     */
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
                        // The worker writes above filled without the lock, while the reader copies
                        // only below filled, so the two never touch the same bytes.
                        val read = source.read(range.data, pos, range.length - pos)
                        if (read == C.RESULT_END_OF_INPUT) break
                        range.lock.withLock {
                            range.filled += read
                            range.arrived.signalAll()
                        }
                    }
                }
                // The range reached end of input or its full length; read tells a short range by
                // filled < length.
                finish(range, null)
                recordSpeed(range.lock.withLock { range.filled }, System.nanoTime() - started)
                return
            } catch (e: IOException) {
                // A range that starts past the end of the stream is simply empty.
                if (e is HttpDataSource.InvalidResponseCodeException && e.responseCode == 416) {
                    finish(range, null)
                    return
                }
                // An interrupt or exhausted retries marks the range failed. Example: retryLimit 2
                // allows three attempts before the failure is stored.
                if (e is InterruptedIOException || attempt >= retryLimit) {
                    finish(range, e)
                    return
                }
                attempt++
                Log.w("ParallelRangeDS", "range ${range.start} retry $attempt: ${e.message}")
            } finally {
                try {
                    // Every attempt closes its own source, whether it succeeded or failed.
                    source.close()
                } catch (_: IOException) {
                }
            }
        }
    }

    /**
     * Sets done and failure together under the lock, then wakes the reader so its wait loop sees
     * the final state.
     */
    private fun finish(range: Range, failure: IOException?) {
        range.lock.withLock {
            range.done = true
            range.failure = failure
            range.arrived.signalAll()
        }
    }

    /**
     * Waits in 100 ms slices so an interrupt of the reading thread is noticed, then copies at most
     * length bytes from readPos.
     */
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        passThrough?.let { return it.read(buffer, offset, length) }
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
                    // A stored failure is thrown only once every filled byte has been copied, so
                    // data fetched before an error still reaches the caller.
                    range.failure?.let { throw it }
                    0
                }
            }
            if (copied > 0) return copied
            // A range that ended short reached the end of the stream: nothing follows it.
            if (range.filled < range.length) break
            // A range with copied 0 and filled == length is fully drained, so reading moves to the
            // next range.
            current++
        }
        // Reached after the last range, or after a short range.
        return C.RESULT_END_OF_INPUT
    }

    override fun getUri(): Uri? = passThrough?.resolved ?: uri

    private val chunkBuffers = ChunkBuffers()

    /** When each chunk was scheduled (DispatchLambda3 kind 0), and the latest. */
    val chunkStartTimes = java.util.concurrent.ConcurrentHashMap<Long, Long>()
    @Volatile var lastScheduledAt = 0L

    /**
     * Fetches the chunk at [chunkStart] (one range: sizeBytes / connections bytes) of [session]'s URI into a pooled
     * buffer, stopping early once [future] is done; [escalated] is kept unused.
     */
    fun fetchChunk(session: MediaRequest, chunkStart: Long, future: java.util.concurrent.CompletableFuture<*>, escalated: Boolean): ChunkResult {
        // The chunk size is sizeBytes / connections, with connections at least 1. Example: 8 MiB
        // over 4 connections gives 2 MiB chunks. The session is given this pool, so it shares the
        // pool that releaseBuffer returns to.
        session.buffers = chunkBuffers
        val size = (sizeBytes / connections.coerceAtLeast(1)).toInt()
        val buffer = chunkBuffers.take(size)
        val source = upstreamFactory.createDataSource()
        try {
            source.open(DataSpec.Builder().setUri(session.requestUri).setHttpRequestHeaders(session.requestHeaders)
                .setPosition(chunkStart).setLength(size.toLong()).build())
            var filled = 0
            // Stops when the chunk is full, the stream ends or future completes; filled in the
            // result tells how many bytes of buffer are valid.
            while (filled < size && !future.isDone) {
                val n = source.read(buffer, filled, size - filled)
                if (n == C.RESULT_END_OF_INPUT) break
                filled += n
            }
            return ChunkResult(chunkStart, buffer, filled)
        } finally {
            // The source is closed even when open or read throws.
            try { source.close() } catch (_: IOException) {}
        }
    }

    /** Hands a chunk's buffer back to the pool. */
    fun releaseBuffer(buffer: ByteArray) = chunkBuffers.release(buffer)

    /**
     * Closes the bootstrap path first, then interrupts the range workers through shutdownNow and
     * drops the ranges, so a reopen starts again at range 0.
     */
    override fun close() {
        passThrough?.close()
        executor?.shutdownNow()
        executor = null
        ranges = emptyList()
        current = 0
    }

    companion object {
        // The stream's first bytes a bootstrap entry keeps (1 MiB).
        private const val BOOTSTRAP_BYTES = 1 shl 20

        // Failed passes per range size, and the slowest range rate (Mbit/s) since start.
        var failures: ConcurrentHashMap<Long, Int>? = null
            private set

        @Volatile
        var loSpeed: Double = 0.0
            private set

        /** Sets up the shared bookkeeping once. */
        @JvmStatic
        fun ensureInitialized() {
            // The lock keeps two first calls from creating separate maps; until this runs,
            // failures is null and recordFailure does nothing.
            synchronized(this) {
                if (failures == null) failures = ConcurrentHashMap()
            }
        }

        /** Counts one failed pass of [sizeBytes]. */
        @JvmStatic
        fun recordFailure(sizeBytes: Long) {
            // Each call adds 1 for its size. Example: two calls with the same size leave a count
            // of 2.
            failures?.merge(sizeBytes, 1, Int::plus)
        }

        /**
         * Computes bits over microseconds, which equals Mbit/s. Example: 1,000,000 bytes in
         * 1,000,000,000 ns gives 8,000,000 / 1,000,000 = 8.
         */
        private fun recordSpeed(bytes: Int, nanos: Long) {
            if (bytes <= 0) return
            val mbps = bytes * 8.0 / (nanos.coerceAtLeast(1L) / 1000.0)
            synchronized(this) {
                // 0 means unset, so the first sample is taken and later ones can only lower the
                // value; the lock keeps the compare and the write together.
                if (loSpeed == 0.0 || mbps < loSpeed) loSpeed = mbps
            }
        }
    }
}
