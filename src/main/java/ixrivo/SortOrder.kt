package ixrivo

/** The library's sort direction, stored by name (PreferenceUpdateLambda case 24); no file names a constant. */
enum class SortOrder
