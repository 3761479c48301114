package app.livetv

import java.io.File

/**
 * Loads guide data for a list of guide names and merges it into the
 * repository's guide map, guarded by the repository's guide mutex.
 */
class GuideSyncAction(
    private val owner: LiveTvRepository,
    private val guideNames: List<String>,
) {
    /**
     * Fetch guide data for names that don't already have it. Missing
     * entries are filled in; existing entries are preserved.
     */
    suspend fun fetchMissingGuides() {
        // Duplicate names are requested only once.
        val distinctNames = guideNames.distinct()
        val missing = distinctNames.filter { !owner.guideData.value.containsKey(it) }
        if (missing.isEmpty()) return
        // A thrown error or a null result ends the call with the map unchanged.
        val fresh = runCatching {
            EpgDatabase.loadGuides(
                owner.context,
                owner.epgSource,
                owner.epgCache,
                allowNetwork = true,
                names = missing,
            )
        }.getOrNull() ?: return
        // The lock is taken only after loading, so it is never held during the network fetch.
        owner.guideMutex.lock()
        try {
            // Re-read state — another caller may have populated some
            // entries between our `missing` snapshot and now.
            val cur = owner.guideData.value
            // Only names absent from the current map are added, so entries written by another
            // caller win. Example: cur has A, fresh has A and B, so only B is added.
            val merged = fresh.filterKeys { it !in cur }
            owner.guideData.value = cur + merged
        } finally {
            owner.guideMutex.unlock()
        }
    }

    /**
     * Write the priority-guide file, then, if guide fetching is enabled,
     * fetch the guides that are still missing and merge them in.
     */
    suspend fun writePriorityAndFetch() {
        // Failures while writing the file are ignored.
        runCatching {
            // The file is written even when guide fetching is disabled.
            File(owner.dataDir, "guide_priority.txt")
                .writeText(guideNames.joinToString("\n"))
        }
        if (!owner.guideFetchEnabled) return
        val missing = guideNames.filter { !owner.guideData.value.containsKey(it) }
        if (missing.isEmpty()) return
        val fresh = runCatching {
            EpgDatabase.loadGuides(
                owner.context, owner.epgSource, owner.epgCache,
                allowNetwork = true,
                names = missing,
            )
        }.getOrNull() ?: return
        owner.guideMutex.lock()
        try {
            // Unlike fetchMissingGuides, fresh entries replace any existing entry for the same
            // name.
            owner.guideData.value = owner.guideData.value + fresh
        } finally {
            owner.guideMutex.unlock()
        }
    }
}
