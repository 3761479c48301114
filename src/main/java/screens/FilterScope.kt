package screens

/** Where a content filter applies (gap: app.profile.SuspendTask kind 14 names DETAILS). */
enum class FilterScope { DETAILS }
