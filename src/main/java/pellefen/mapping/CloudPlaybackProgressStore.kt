package pellefen.mapping

/** Playback progress of Pellefen cloud files (cloudPlaybackProgressStore); no member is called yet. */
class CloudPlaybackProgressStore
