package pellefen.mapping

/** Playback sessions of Pellefen cloud files (cloudPlaybackSessionStore); no member is called yet. */
class CloudPlaybackSessionStore
