package app.library

/** A failed watch-progress sync: the service it ran for and what went wrong. */
data class WatchSyncResult(val source: SourceKey, val error: Throwable)
