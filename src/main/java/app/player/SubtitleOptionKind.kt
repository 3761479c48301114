package app.player

/**
 * What a row of the subtitle option rail ([SubtitleOptionRailItem]) stands for: subtitles off
 * (the "__off__" language), a track inside the stream (the row's internalTrackIndex) or a
 * subtitle an addon serves (the row's addonSubtitle).
 */
enum class SubtitleOptionKind {
    OFF,
    INTERNAL,
    ADDON,
}
