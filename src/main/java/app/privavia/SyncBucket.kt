package app.privavia

/** The parts of the PrivaVia library snapshot that are fetched and invalidated apart. */
enum class SyncBucket { WATCHED, PLAYBACK, DROPPED, LIBRARY }
