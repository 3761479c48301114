package app.alignment

/**
 * A text track of a fragmented MP4 file as its movie fragments are read: the reference id, the
 * timescale of its times, and the sample duration and size its trex box gives samples that carry
 * none of their own.
 */
data class Mp4FragmentTrack(
    val referenceId: String,
    val timescale: Long,
    val defaultDuration: Long,
    val defaultSize: Long,
)
