package app.alignment

/**
 * The activity of one cue list: the coarse (500 ms bins) and fine (100 ms bins) timelines, and
 * the sorted cue starts used to break near ties.
 */
internal class Config(
    val coarse: ActivityTimeline,
    val fine: ActivityTimeline,
    val cueStarts: LongArray,
)
