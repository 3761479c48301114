package app.livetv2

/**
 * The home screen's live row as the Live TV settings describe it (the homeRow* settings). The row
 * is left out when [enabled] is false or the current screen id is in [hiddenScreens].
 */
data class LiveRowConfig(
    val enabled: Boolean = true,
    val hiddenScreens: Set<Int> = emptySet(),
    /** "favorites", "recent" or "all". */
    val source: String = "favorites",
    val title: String = "",
    /** "yours" keeps the source's order, "number" and "name" sort by channel number or name. */
    val sort: String = "yours",
    val limit: Int = 20,
    /** Channels without a current programme are left out. */
    val hidePlaceholders: Boolean = true,
    val opensGuide: Boolean = false,
    val showNext: Boolean = false,
    val compact: Boolean = false,
    val aboveContinueWatching: Boolean = false,
) {
    companion object {
        fun from(settings: LiveTvSettings): LiveRowConfig = LiveRowConfig(
            enabled = settings.homeRowEnabled,
            hiddenScreens = settings.homeRowHiddenProfiles.mapNotNull { it.toIntOrNull() }.toSet(),
            source = settings.homeRowSource,
            title = settings.homeRowTitle,
            sort = settings.homeRowSort,
            limit = settings.homeRowLimit,
            hidePlaceholders = settings.homeRowHidePlaceholders,
            opensGuide = settings.homeRowOpensGuide,
            showNext = settings.homeRowShowNext,
            compact = settings.homeRowCompact,
            aboveContinueWatching = settings.homeRowAboveContinueWatching,
        )
    }
}
