package app.player

/**
 * Which rail of the subtitle panel is active: the language list, the options (tracks and addon
 * subtitles) of the chosen language, or the style controls. The panel's handlers set it when an
 * item of a rail is picked; the style focus job counts a focus request as done only while STYLE
 * is active.
 */
enum class LiveTvRepository {
    LANGUAGE,
    OPTION,
    STYLE,
}
