package app.playback2

import android.util.Log
import app.streams.StreamsUpdate
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import app.speedtest.LoadResult
import kotlin.coroutines.Continuation

internal suspend fun CoroutineScope.streamFetchLambda(
    addons: ArrayList<Addon>,
    repository: StreamRepository,
    contentType: String,
    contentId: String,
    options: List<*>,
    collector: FlowCollector<StreamsUpdate>,
    addonStreamsProviders: ArrayList<AddonStreams>,
    debridSettings: DebridSettings,
    setReady: Boolean,
    season: Int?,
    episode: Int?
) {
    // Unlimited capacity means sends from the fetch jobs never suspend, even while the loop below
    // is busy filtering or emitting.
    val channel = Channel<AddonStreams>(Channel.UNLIMITED)
    // Every addon plus the extra job launched below
    val addonCount = addons.count() + 1
    // Shared by every launched job. The loop below ends only when the channel is closed.
    val completedCount = AtomicInteger(0)

    addons.forEach { addon ->
        launch {
            AddonFetchLambda(repository, addon, contentType, contentId, channel, options, completedCount, addonCount)
        }
    }

    launch {
        StreamTimeoutLambda(setReady, repository, contentId, contentType, season, episode, completedCount, addonCount, channel)
    }

    // Collect and emit incrementally as each addon completes
    for (addonStreams in channel) {
        // Apply local resolver check to just this addon's streams
        val localFiltered =
            repository.debridFilter.applyLocalResolverCheck(listOf(addonStreams)).firstOrNull() ?: addonStreams
        // Apply cached check to just this addon's streams
        val checked =
            repository.debridFilter.filterDebridCached(listOf(localFiltered)).firstOrNull() ?: localFiltered
        // Add or replace this provider in our running list
        val idx = addonStreamsProviders.indexOfFirst { it.addonName == checked.addonName }
        // associateBy keeps the first position of each key but the last value, so new streams
        // replace duplicates in place. For example, [a, b] merged with [b', c] gives [a, b', c].
        if (idx >= 0) {
            val existing = addonStreamsProviders[idx]
            val mergedStreams = (existing.streams + checked.streams)
                .associateBy { StreamRepository.streamKey(it) }

            // Debrid settings are applied again to the whole merged list. Every field except
            // streams comes from the existing entry.
            addonStreamsProviders[idx] = repository.applyDebridSettings(
                existing.copy(streams = mergedStreams.values.toList()),
                debridSettings
            )
        } else {
            addonStreamsProviders.add(repository.applyDebridSettings(checked, debridSettings))
        }
        // Emit the full list so far
        collector.emit(StreamsUpdate(addonStreamsProviders.toList()))
        Log.d("StreamRepositoryImpl", "Emitted ${addonStreamsProviders.size} addon(s), latest: ${checked.addonName} with ${checked.streams.size} streams")
    }
}

/**
 * The stream search of one title as a coroutine-scope block (app.ui.StreamFetchCoroutine): every
 * addon at once through [streamFetchLambda], which merges each answer into [streams] and emits the
 * list so far to [collector], bounded by the search timeout. The build's addon fetch logs a failing
 * addon and sends nothing, so [errors] only receives what the caller adds; [forceEpisode] is kept
 * (no file tells its use).
 */
class StreamFetchLambda(
    private val addons: List<Addon>,
    private val repository: StreamRepository,
    private val streams: ArrayList<Any?>,
    private val debridSettings: DebridSettings,
    private val collector: FlowCollector<LoadResult<List<AddonStreams>>>,
    private val type: String,
    private val id: String,
    @Suppress("unused") private val errors: MutableList<String>,
    @Suppress("unused") private val forceEpisode: Boolean,
    private val season: Int?,
    private val episode: Int?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        scope.streamFetchLambda(
            ArrayList(addons), repository, type, id, emptyList<Any>(), collector,
            streams as ArrayList<AddonStreams>, debridSettings, true, season, episode,
        )
}
