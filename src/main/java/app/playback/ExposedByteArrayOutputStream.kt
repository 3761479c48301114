package app.playback

import java.io.ByteArrayOutputStream

/** ByteArrayOutputStream subclass that exposes the internal buffer for zero-copy reads. */
internal class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * Returns the backing array itself; only the first size() bytes are valid.
     */
    fun getBuffer(): ByteArray = buf
}
