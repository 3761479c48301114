package app.sync

/** An entry of the watch progress store ([WatchProgressStore]) under the name its save of several entries takes. */
typealias WatchEntry = com.sysalin.tv.domain.model.WatchProgress
