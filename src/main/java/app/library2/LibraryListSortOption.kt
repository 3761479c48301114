package app.library2

/**
 * The library's sort options; [key] is the form stored in the settings. The ordinal selects the
 * comparator in LibraryViewModel.applyFilters.
 */
enum class LibraryListSortOption(val key: String) {
    /** The source's own order (list rank for list sources, the stored order otherwise). */
    DEFAULT("default"),
    ADDED_DESC("added_desc"),
    ADDED_ASC("added_asc"),
    RATING_DESC("rating_desc"),
    YEAR_ASC("year_asc"),
    TITLE_ASC("title_asc"),
    TITLE_DESC("title_desc"),
}
