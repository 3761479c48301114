/*
 * Wraps a Media3 DataSource and passes every call to it, adding timing and logging only to open.
 * Each open result or failure is logged and appended to a shared deque capped at 50 entries, which
 * any caller can read through recentLogs.
 */
package app.player

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.ByteBufferDataReader
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.io.EOFException
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedDeque
import kotlin.ranges.coerceAtLeast

class LoggingDataSource(
    private val upstream: DataSource,
) : DataSource, ByteBufferDataReader {

    companion object {
        private const val TAG = "DS_OPEN"
        private const val MAX_LOG_QUEUE = 50

        // Most recent open results, oldest first.
        @JvmField
        val recentLogs = ConcurrentLinkedDeque<String>()
    }

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val start = SystemClock.elapsedRealtime()
        // Uses the last path segment, so "/a/b/seg1.ts" gives "seg1.ts"; a null, blank or
        // trailing-slash path gives "stream".
        val path = dataSpec.uri.path?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "stream"

        return try {
            val length = upstream.open(dataSpec)
            // Clamped so the logged duration is never negative.
            val ms = (SystemClock.elapsedRealtime() - start).coerceAtLeast(0)
            val msg = "[HTTP] file=$path pos=${dataSpec.position} reqLen=${dataSpec.length} -> len=$length ms=$ms"
            Log.i(TAG, msg)
            recentLogs.addLast(msg)
            while (recentLogs.size > MAX_LOG_QUEUE) {
                recentLogs.pollFirst()
            }
            length
        } catch (t: Exception) {
            val ms = (SystemClock.elapsedRealtime() - start).coerceAtLeast(0)
            val errorMsg = "[HTTP] file=$path pos=${dataSpec.position} FAILED ${t.javaClass.simpleName}: ${t.message} ms=$ms"
            Log.w(TAG, errorMsg)
            recentLogs.addLast(errorMsg)
            while (recentLogs.size > MAX_LOG_QUEUE) {
                recentLogs.pollFirst()
            }
            // The same exception is rethrown after logging, so callers see the upstream failure
            // unchanged.
            throw t
        }
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return upstream.read(buffer, offset, readLength)
    }

    override fun supportsByteBufferRead(): Boolean {
        // Returns false when upstream does not implement ByteBufferDataReader.
        val reader = upstream as? ByteBufferDataReader
        return reader?.supportsByteBufferRead() == true
    }

    @Throws(DataSourceException::class, EOFException::class, InterruptedIOException::class)
    override fun read(buffer: ByteBuffer, readLength: Int): Int {
        val reader = upstream as ByteBufferDataReader
        return reader.read(buffer, readLength)
    }

    override fun getUri(): Uri? {
        return upstream.uri
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return upstream.responseHeaders
    }

    override fun close() {
        upstream.close()
    }
}
