package app.home3

/** An entry of a home grid; header, section and banner entries span a whole line ([LibraryListLambdas] kind 0). */
sealed interface GridEntry
class GridHeaderEntry : GridEntry
class GridSectionEntry : GridEntry
class GridBannerEntry : GridEntry
