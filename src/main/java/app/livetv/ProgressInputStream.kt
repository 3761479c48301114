/*
 * Wraps a file stream and reports the running total of bytes read after each read that returns
 * data.
 */
package app.livetv

import java.io.FileInputStream
import java.io.FilterInputStream

class ProgressInputStream(inner: FileInputStream, private val onProgress: (Long) -> Unit) : FilterInputStream(inner) {

    private var bytesRead = 0L

    override fun read(): Int {
        val b = super.read()
        if (b >= 0) {
            bytesRead++
            onProgress(bytesRead)
        }
        return b
    }

    /**
     * Skipped bytes count toward the total but do not call onProgress, so the next read's report
     * includes them.
     */
    override fun skip(n: Long): Long {
        val s = super.skip(n)
        bytesRead += s
        return s
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val n = super.read(b, off, len)
        if (n > 0) {
            bytesRead += n
            onProgress(bytesRead)
        }
        return n
    }
}
