package app.alignment

/** Binned activity of one subtitle timeline. */
internal data class ActivityTimeline(
    val bins: BooleanArray,
    val packed: LongArray,
    val activeBins: IntArray,
    val prefix: IntArray,
    val firstActive: Int,
    val lastActive: Int
)
