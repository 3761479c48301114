package app.player

import java.util.concurrent.ConcurrentLinkedQueue

/** The byte arrays of MeasuredDataSource's fetched chunks: a lost chunk's buffer is kept for the next chunk of that size. */
class ChunkBuffers {
    private val free = ConcurrentLinkedQueue<ByteArray>()

    fun take(size: Int): ByteArray = free.poll()?.takeIf { it.size == size } ?: ByteArray(size)

    fun release(buffer: ByteArray) { free.add(buffer) }

    companion object {
        /** Drops the kept buffers after an out-of-memory error. */
        @JvmStatic
        fun onOutOfMemory(buffers: ChunkBuffers?) { buffers?.free?.clear() }
    }
}

/** One fetched chunk: its stream offset, its buffer and the bytes filled. */
class ChunkResult(@JvmField val start: Long, @JvmField val buffer: ByteArray, @JvmField val length: Int)
