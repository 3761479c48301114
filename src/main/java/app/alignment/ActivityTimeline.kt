package app.alignment

/** Binned activity of one subtitle timeline. */
internal data class ActivityTimeline(
    val bins: BooleanArray,
    val packed: LongArray,
    val activeIndexes: IntArray,
    val prefix: IntArray,
    val firstActive: Int,
    val lastActive: Int
)
