package app.ui3

/** A request to play a live channel, by its key. */
data class PlaybackAction(val channelKey: String)
