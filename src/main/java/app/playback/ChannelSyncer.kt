package app.playback

/**
 * The subtitle file cache the player keeps next to its session (PlayerViewModel.subtitleFileCache).
 * Callers read it only as the property; no member of its own is called yet.
 */
class ChannelSyncer
