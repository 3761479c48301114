// Stand-in for androidx.media3.common.ByteBufferDataReader, the ByteBuffer read path of the media3
// build the app's data sources were written against; stock media3 1.8.0 has no such interface.
// Sources that don't support it answer false, and callers then read through DataReader's byte arrays.
package androidx.media3.common

import java.nio.ByteBuffer

interface ByteBufferDataReader {
    fun supportsByteBufferRead(): Boolean

    fun read(buffer: ByteBuffer, readLength: Int): Int
}
