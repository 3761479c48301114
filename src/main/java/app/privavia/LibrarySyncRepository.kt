/*
 * Merges sync state, auth state and the active profile id into one deduplicated flow, and turns
 * pending operations into type-prefixed media labels. Labels come from loading every summary of a
 * library snapshot into a lookup, mapping each key of the resolved ids to one canonical label,
 * then matching each entry's keys against that map.
 */
package app.privavia

import app.wrap.DelegateHolder
import com.sysalin.tv.data.remote.api.PrivaViaApi
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class LibrarySyncRepository(
    private val api: PrivaViaApi,
    private val sync: PrivaViaSyncRepository,
    auth: PrivaViaAuthStore,
    activeProfileId: StateFlow<Int>,
) {
    /**
     * Emits a triple whenever any source changes, while equal consecutive triples are dropped, so
     * collectors see only real changes.
     */
    val combinedState = combine(
        sync.state,
        auth.state,
        activeProfileId
    ) { state, authState, profileId ->
        Triple(state, authState, profileId)
    }.distinctUntilChanged()

    /**
     * Maps each entry to a "movie:<id>" or "series:<id>" label, preferring the
     * id resolved from the library snapshot for any of the entry's keys.
     */
    private fun buildLabels(
        state: LibrarySnapshot,
        entries: List<PrivaViaPendingOp>,
        reversed: Boolean
    ): List<String> {
        val index = DelegateHolder(PrivaViaSyncSnapshot(0L))
        state.byType.values.flatten().forEach { summary ->
            index.putMedia(summary.type, summary.media)
        }

        // All keys of one resolved id set map to the same label, so an entry that knows only a
        // secondary key still gets the canonical primary id.
        val canonicalKeyMap = buildMap<Pair<MediaType, String>, String> {
            state.byType.values.flatten().forEach { summary ->
                val type = summary.type
                val resolved = index.findMedia(type, summary.media.ids).ids
                val typePrefix = if (type == MediaType.MOVIE) "movie" else "series"
                resolved.toKeys().forEach { key ->
                    put(type to key, "$typePrefix:${resolved.primaryId()}")
                }
            }
        }

        val targetEntries = if (reversed) entries.asReversed() else entries

        val labels = mutableListOf<String>()
        for (entry in targetEntries) {
            val type = entry.type
            val ids = entry.ids
            val typePrefix = if (type == MediaType.MOVIE) "movie" else "series"
            // The first matching key wins; a movie entry whose keys all miss falls back to
            // "movie:" plus its own primary id.
            val primaryId = ids.toKeys().firstNotNullOfOrNull {
                canonicalKeyMap[entry.type to it]
            } ?: "$typePrefix:${ids.primaryId()}"
            labels.add(primaryId)
        }
        return labels
    }
}
