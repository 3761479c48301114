package uistate

/** An entry the settings rank and order: [rank] and [order] (null: unranked, unordered), [enabled] (null: not set). */
open class SortableEntry(val rank: Int?, val enabled: Boolean?, val order: Int?)
