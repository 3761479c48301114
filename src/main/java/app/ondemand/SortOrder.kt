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
