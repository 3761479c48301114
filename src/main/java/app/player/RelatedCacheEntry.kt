package app.player

import app.livetv2.LiveUserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** Kind 10: the on-demand rows' rules of each user state, as (hidden groups, group sorts). Pick: those two change what the rows hold. */
class RelatedCacheEntry(private val source: Flow<LiveUserState>, private val kind: Int) : Flow<Pair<Set<String>, Map<String, String>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Set<String>, Map<String, String>>>) =
        source.map { it.vodHiddenCategories to it.vodSorts }.collect(collector)
}
