package app.sync

/**
 * The watch progress store (each profile's progress entries in its "watch_progress" store), under
 * the name the continuation of its load, SpilledStateContinuation, gives it.
 */
typealias WatchProgressStore = com.sysalin.tv.data.local.IndexOwner
