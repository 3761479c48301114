package app.ondemand

/**
 * The two on-demand catalogues of an Xtream panel; [key] is the value stored in the local
 * database, and [code] the same text as the item keys use it.
 */
enum class ContentType3(val key: String) {
    MOVIE("movie"),
    SERIES("series"),
    ;

    val code: String get() = key
}

/** The catalogue kind under the names the category rows, the item rows and the title search use. */
typealias VodKind = ContentType3
typealias ContentType2 = ContentType3
typealias VodStreamType = ContentType3
