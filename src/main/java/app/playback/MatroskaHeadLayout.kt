package app.playback

/**
 * Absolute byte offsets found while scanning the head of a Matroska file.
 *
 * - [segmentDataOffset] — first byte of the Segment's data payload.
 * - [safePrefixLength] — length of the prefix that can be used as is.
 * - [tracksAbsoluteOffset] — first byte of the Tracks element, or null
 *   when absent.
 * - [segmentSizeVintOffset] / [segmentSizeVintLength] — absolute
 *   offset + byte length of the Segment size VINT.
 * - [segmentUnknownSize] — true when the Segment has an unknown size.
 */
data class MatroskaHeadLayout(
    val segmentDataOffset: Long,
    val safePrefixLength: Long,
    val tracksAbsoluteOffset: Long?,
    val tracksCompleteInPrefix: Boolean,
    val clusterInPrefix: Boolean,
    val segmentSizeVintOffset: Long,
    val segmentSizeVintLength: Int,
    val segmentUnknownSize: Boolean,
) {
    /** Layout that only knows its safe prefix length. */
    constructor(safePrefixLength: Long) : this(0L, safePrefixLength, null, false, false, -1L, 0, false)
}
