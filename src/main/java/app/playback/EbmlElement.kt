package app.playback

/**
 * One EBML element header read from a Matroska buffer: its [id] (marker bit kept), its absolute
 * [offset], the byte length of id + size vints ([headerLength]) and the payload [size] (-1 when
 * [unknownSize]).
 */
data class EbmlElement(
    val id: Long,
    val offset: Long,
    val headerLength: Int,
    val size: Long,
    val unknownSize: Boolean,
) {
    /** The absolute offset just past the element, or null when its size is unknown. */
    fun knownSize(): Long? = if (unknownSize) null else offset + headerLength + size
}
