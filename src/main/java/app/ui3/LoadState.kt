package app.ui3

/** Which side panel of the live TV player is open; NONE when the picture is shown alone. */
enum class LoadState {
    NONE,
    OPTIONS,
    AUDIO,
    SUBTITLES,
    SCREEN_SIZE,
    STREAM_INFO,
    SLEEP,
}

/** The player's panel state under the name the channel menu's actions use. */
typealias PairingUiStateAlt = LoadState

/** The channel list state under the name the panel's key handlers cast it to. */
typealias LoadResult = LiveTvUiState
