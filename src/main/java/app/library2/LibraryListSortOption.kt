package app.library2

/**
 * The library's sort options; [key] is the form stored in the settings. The ordinal selects the
 * comparator in LibraryViewModel.applyFilters.
 */
enum class LibraryListSortOption(val key: String, val labelRes: Int) {
    /** The source's own order (list rank for list sources, the stored order otherwise). */
    DEFAULT("default", com.sysalin.livetv.R.string.library_sort_default),
    ADDED_DESC("added_desc", com.sysalin.livetv.R.string.library_sort_added_desc),
    ADDED_ASC("added_asc", com.sysalin.livetv.R.string.library_sort_added_asc),
    RATING_DESC("rating_desc", com.sysalin.livetv.R.string.library_sort_rating_desc),
    YEAR_ASC("year_asc", com.sysalin.livetv.R.string.library_sort_year_asc),
    TITLE_ASC("title_asc", com.sysalin.livetv.R.string.library_sort_title_asc),
    TITLE_DESC("title_desc", com.sysalin.livetv.R.string.library_sort_title_desc),
    ;

    companion object {
        /** A tracking service's lists (and PrivaVia's) sort by every option, their own order first. */
        val trackingSortOptions: List<LibraryListSortOption> = entries.toList()
        val privaviaSortOptions: List<LibraryListSortOption> = trackingSortOptions
        /** The local library has no order of its own. */
        val localSortOptions: List<LibraryListSortOption> = entries.filter { it != DEFAULT }
    }
}
