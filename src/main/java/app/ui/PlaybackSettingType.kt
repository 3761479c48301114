package app.ui

/** The playback settings whose picker a settings row opens (PlaybackStarter); only the named ones. */
enum class PlaybackSettingType {
    SUBTITLE_BACKGROUND_COLOR,
    SUBTITLE_LANGUAGE,
    SUBTITLE_OUTLINE_COLOR,
    LIBASS_RENDER_TYPE,
    DV7_HANDLING_MODE,
    FRAME_RATE_MATCHING,
    MPV_HARDWARE_DECODE_MODE,
}
