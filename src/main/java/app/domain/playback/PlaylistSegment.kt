package app.domain.playback

/** One closed segment of an [HlsSegmentWriter] playlist: its length in seconds, number and file name. */
data class PlaylistSegment(
    val duration: Double,
    val sequenceNumber: Long,
    val name: String,
    val discontinuity: Boolean,
)
