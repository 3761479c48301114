package app.search

/** What a Trakt search result is read as: a movie or a show. */
enum class SearchMediaType {
    MOVIE,
    SHOW,
}
