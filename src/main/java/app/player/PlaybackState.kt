package app.player

/**
 * The playback state a [ReadyTransition] moves to. No file reads a member of it, so it has none.
 */
class PlaybackState
