package app.ondemand

/** Orders of a browsed on-demand list; SHUFFLE is stored with its seed (see [SortCodec]). */
enum class SortOrder {
    DEFAULT,
    ADDED,
    NAME,
    YEAR,
    RATING,
    SHUFFLE,
}

/** The order under the name the on-demand browse state uses. */
typealias VodSort = SortOrder
