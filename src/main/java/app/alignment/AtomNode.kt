package app.alignment

/**
 * One EBML element inside a downloaded buffer: its id (marker bits kept), where its header starts,
 * the header length and the payload size (null when the file leaves the size unknown).
 */
class AtomNode(
    val id: Long,
    val offset: Int,
    val headerSize: Int,
    val dataSize: Long?,
) {
    /** Where the payload starts in the buffer. */
    val dataOffset: Int get() = offset + headerSize

    val dataStart: Long get() = dataOffset.toLong()

    /** Just past the payload; null for an unknown size. */
    val dataEnd: Long? get() = dataSize?.let { dataStart + it }

    /**
     * The payload size as far as it lies before [end] (the end of the bytes at hand); null for an
     * unknown size or a payload starting past [end].
     */
    fun readInt(end: Int): Int? = dataSize?.let { minOf(it, (end - dataOffset).toLong()) }?.takeIf { it >= 0L }?.toInt()
}
