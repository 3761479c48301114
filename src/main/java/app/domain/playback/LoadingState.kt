package app.domain.playback

/** The loading state the live TV stall watchdog (PlaybackWatchdog) compares with: a stalled stream may be reloaded after a success. */
enum class LoadingState { SUCCESS }
