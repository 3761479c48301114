package app.details

/** The order of TMDB's video types: trailers first, then teasers, then the rest. */
object VideoTypes {
    fun order(type: String?): Int = when (type) {
        "Trailer" -> 0
        "Teaser" -> 1
        else -> 2
    }
}
