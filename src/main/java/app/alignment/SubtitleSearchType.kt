package app.alignment

/** Which subtitles an auto-sync search tries: all candidates at startup, or the selected one only. */
enum class SubtitleSearchType {
    STARTUP_SEARCH,
    SELECTED_ONLY,
}
