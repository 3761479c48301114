package com.sysalin.tv.data.local

import java.util.concurrent.ConcurrentHashMap

/** The continue-watching enrichment cache: details looked up per content id, kept in memory. */
class MediaLocalStore {
    private val entries = ConcurrentHashMap<String, Any>()

    /** Drops the given ids, or every entry when [all] is set. */
    fun clearAll(ids: List<String>, all: Boolean) {
        if (all) entries.clear() else ids.forEach { entries.remove(it) }
    }

    /** Drops the entries whose id is not in [keep]. */
    fun clearOrphans(keep: List<String>) {
        entries.keys.retainAll(keep.toSet())
    }
}
