package app.playback

/** Playback has reached its end: a known duration and the position at or past it. */
fun hasReachedEnd(position: Long, duration: Long): Boolean = duration > 0 && position >= duration
