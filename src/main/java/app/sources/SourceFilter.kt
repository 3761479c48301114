package app.sources

import app.playback2.SourceConfig
import app.playback2.StreamRepository
import app.playback2.streamFetchLambda
import app.privavia.AddonMatcher
import app.streams.StreamsUpdate
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The search a stream cache miss runs (ResolveStreamsLambda kind 0; kind 2 is the only form called): the
 * [config]'s addons that serve streams for [type] and [id], all asked at once as StreamRepository.observeStreams
 * asks them, with the scrapers beside them.
 */
class SourceFilter(
    private val owner: StreamRepository, private val type: String?, private val id: String?, private val season: Int?,
    private val episode: Int?, private val config: SourceConfig, @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (FlowCollector<StreamsUpdate>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<StreamsUpdate>) = coroutineScope {
        val addons = ArrayList(config.addons.filter { AddonMatcher.matches(it, type.orEmpty(), id.orEmpty()) })
        streamFetchLambda(addons, owner, type.orEmpty(), id.orEmpty(), emptyList<Any>(), collector, ArrayList(), config.debridSettings, true, season, episode)
    }
}
