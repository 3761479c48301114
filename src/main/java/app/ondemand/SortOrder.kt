package app.ondemand

/** Orders of a browsed on-demand list; SHUFFLE is stored with its seed (see [SortCodec]). */
enum class SortOrder {
    DEFAULT,
    ADDED,
    NAME,
    YEAR,
    RATING,
    SHUFFLE,
    ;

    /** The name the sort pickers show. */
    val label: String get() = ContentViewModel.sortLabel(this)

    companion object {
        /** A stored sort (see [SortCodec]) as the order and its seed; null for none or an unknown one. */
        fun parse(encoded: String?): Pair<SortOrder, Long>? = SortCodec.decodeSort(encoded)

        /** [sort] as stored; null (the default sort) stays null. */
        fun format(sort: SortOrder?): String? = sort?.let { SortCodec.encodeSort(it) }
    }
}

/** The order under the name the on-demand browse state uses. */
typealias VodSort = SortOrder
