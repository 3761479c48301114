package app.library2

/** The library's watched filter: all entries, only watched ones, or only unwatched ones. */
enum class LibraryWatchedFilter {
    ALL,
    WATCHED,
    UNWATCHED,
}
