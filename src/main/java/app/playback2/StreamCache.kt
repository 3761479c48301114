package app.playback2

import app.sources.SourceFilter
import app.streams.StreamsUpdate
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** One stream search as the cache keys it: the generation, the lowercased type, id, season and episode, and the sources' fingerprint. */
data class StreamRequestKey(val generation: Int, val type: String, val id: String?, val season: Int?, val episode: Int?, val sourceHash: String)

/** The sources a stream search asks (StreamRepository.loadSourceConfig); all of them enter its key. */
data class SourceConfig(
    val generation: Int, val addons: List<Addon>, val pluginsEnabled: Boolean, val scrapers: List<ScraperInfo>,
    val grouped: Boolean, val repositories: List<PluginRepository>, val debridSettings: DebridSettings,
)

/** Finished stream searches by key (StreamRepository.streamCache). */
class StreamCache {
    /** Part of every key, so raising it makes each cached search miss; nothing in the build raises it. */
    var generation = 0
    private val entries = ConcurrentHashMap<StreamRequestKey, StreamsUpdate>()

    /** The answer kept for [key], unless [forceRefresh]; else [search]'s emissions, the last kept for [key]. */
    fun observe(key: StreamRequestKey, forceRefresh: Boolean, search: SourceFilter): Flow<StreamsUpdate> = flow {
        if (!forceRefresh) entries[key]?.let { emit(it); return@flow }
        var last: StreamsUpdate? = null
        search(FlowCollector { last = it; emit(it) })
        last?.let { entries[key] = it }
    }
}
