package app.ondemand

/**
 * The two on-demand catalogues of an Xtream panel; [key] is the value stored in the local
 * database, and [code] the same text as the item keys use it.
 */
enum class VodKind(val key: String) {
    MOVIE("movie"),
    SERIES("series"),
    ;

    val code: String get() = key
}

/** The catalogue kind under the names the category rows, the item rows and the title search use. */
typealias ContentType2 = VodKind
typealias VodStreamType = VodKind
