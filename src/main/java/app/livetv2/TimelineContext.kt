package app.livetv2

/**
 * What a timeline row is drawn for: [emptyLabel] is the text of a block with no segment, and
 * [marker] (when set) marks the row's past segments.
 */
data class TimelineContext(val emptyLabel: String, val marker: Any?)
