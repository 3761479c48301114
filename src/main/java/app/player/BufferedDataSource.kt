/*
 * Wraps another media3 DataSource and serves small reads from a 64 KB prefetch buffer, while reads
 * at least as large as the buffer go straight to the upstream source. open and close reset the
 * buffer state before delegating, so bytes from an earlier open are never handed out. When a
 * prefetch hits end of input, that is remembered, and later reads return C.RESULT_END_OF_INPUT
 * without calling upstream.
 */
package app.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

internal class BufferedDataSource(private val upstream: DataSource) : DataSource {

    /**
     * Bytes from bufferPosition up to, but not including, bufferLimit have been fetched but not
     * yet returned. The buffer counts as empty when the two are equal.
     */
    private val buffer = ByteArray(64 * 1024)
    private var bufferPosition = 0
    private var bufferLimit = 0
    private var endOfInput = false

    override fun open(dataSpec: DataSpec): Long {
        bufferPosition = 0
        bufferLimit = 0
        endOfInput = false
        return upstream.open(dataSpec)
    }

    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0

        // Upstream is read only once the buffer is drained. For example, a 4,096-byte read that
        // prefetches 10,000 bytes returns 4,096. The next two reads then return 4,096 and 1,808
        // without touching upstream.
        if (bufferPosition == bufferLimit) {
            if (endOfInput) return C.RESULT_END_OF_INPUT

            // Large reads go straight through.
            if (length >= buffer.size) {
                return upstream.read(target, offset, length)
            }

            // Small read: prefetch 64 KB.
            val prefetchRead = upstream.read(buffer, 0, buffer.size)
            if (prefetchRead == C.RESULT_END_OF_INPUT) {
                endOfInput = true
                return C.RESULT_END_OF_INPUT
            }
            bufferPosition = 0
            bufferLimit = prefetchRead
        }

        // A read never spans a refill, so it can return fewer bytes than asked even when upstream
        // has more.
        val bytesToCopy = minOf(length, bufferLimit - bufferPosition)
        System.arraycopy(buffer, bufferPosition, target, offset, bytesToCopy)
        bufferPosition += bytesToCopy
        return bytesToCopy
    }

    override fun getUri(): Uri? = upstream.uri
    override fun getResponseHeaders(): Map<String, List<String>> = upstream.responseHeaders
    override fun addTransferListener(transferListener: TransferListener) =
        upstream.addTransferListener(transferListener)

    override fun close() {
        bufferPosition = 0
        bufferLimit = 0
        endOfInput = false
        upstream.close()
    }
}
