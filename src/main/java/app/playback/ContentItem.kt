package app.playback

/** The title whose progress is saved and scrobbled (ProgressSaver): the external player's session. */
typealias ContentItem = ExternalPlaybackSession
