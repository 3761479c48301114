package app.ui

// Settings events the settings rows send with no value (EventDispatcher).

/** Opens the setting's option picker. */
object OpenPickerEvent

/** Closes the open option picker. */
object ClosePickerEvent

/** Toggles the row's switch. */
object ToggleEvent

/** The playback settings whose option picker a row opens. */
enum class PlaybackSetting {
    SECONDARY_AUDIO_LANGUAGE, DECODER_PRIORITY, AUDIO_OUTPUT_CHANNELS, AUDIO_LANGUAGE, STREAM_AUTO_PLAY_MODE, STREAM_REGEX,
    STREAM_AUTO_PLAY_SOURCE, STREAM_AUTO_PLAY_ADDONS, STREAM_AUTO_PLAY_PLUGINS, REUSE_LAST_LINK_CACHE, NEXT_EPISODE_THRESHOLD_MODE,
    TORRENT_PROFILE, TORRENT_CACHE_SIZE, PLAYER_PREFERENCE, INTERNAL_ENGINE, SECONDARY_SUBTITLE_LANGUAGE, SUBTITLE_TEXT_COLOR,
    SUBTITLE_BACKGROUND_COLOR, SUBTITLE_OUTLINE_COLOR,
}
