package app.ui3

/** Row for a single day, labelled [label] and starting at [dayStart]. */
data class Day(
    val label: String,
    val dayStart: Long,
) : GuideRow
