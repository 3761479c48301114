package app.library2

/** The library's watched filter: all entries, only watched ones, or only unwatched ones. */
enum class LibraryWatchedFilter(val labelRes: Int) {
    ALL(com.sysalin.livetv.R.string.library_watched_all),
    WATCHED(com.sysalin.livetv.R.string.library_watched_watched),
    UNWATCHED(com.sysalin.livetv.R.string.library_watched_unwatched);
}
