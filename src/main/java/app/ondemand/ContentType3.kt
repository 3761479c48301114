package app.ondemand

/** The two on-demand catalogues of an Xtream panel; [key] is the value stored in the local database. */
enum class ContentType3(val key: String) {
    MOVIE("movie"),
    SERIES("series"),
}

/** The catalogue kind under the name the category rows use. */
typealias VodKind = ContentType3
