/*
 * Acts as a flow collector with two jobs chosen by kind. Kind 0 watches a pair of list positions
 * and requests the next catalog page near the end of a row. Any other kind turns one scraper's
 * results into an AddonStreams batch and sends it on a channel. The holder, repositories and
 * channel fields are cast to different types in each mode, and useRepositoryName picks the
 * DiscoverViewModel or HomeViewModel target in paging mode and the repository-name label in stream
 * mode.
 */
package app.home2

import android.util.Log
import app.home3.CatalogKey
import app.home3.HomeViewModel
import app.playback2.StreamRepository
import app.search.CatalogRequest
import app.search.DiscoverViewModel
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ProxyHeaders
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

class StreamCollector(
    val kind: Int,
    val holder: Any,
    val repositories: Any,
    val channel: Any,
    val useRepositoryName: Boolean,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val (firstVisible, lastVis) = value as Pair<*, *>
                val firstVis = (firstVisible as Number).toInt()
                val lastVisible = (lastVis as Number).toInt()
                // Paging fires when the first value is within 10 of the second: with 30 as the
                // second value, 20 triggers and 19 does not, and a second value of 0 never
                // triggers. A row with no more items, or one already loading, gets no request.
                if (lastVisible > 0 && firstVis >= lastVisible - 10) {
                    (holder as CatalogRow?)?.let { row ->
                        if (row.hasMore && !row.isLoading) {
                            if (useRepositoryName) {
                                (repositories as DiscoverViewModel).handleEvent(
                                    CatalogRequest(row.catalogId, row.addonId, row.apiType),
                                )
                            } else {
                                (channel as HomeViewModel).onEvent(
                                    CatalogKey(row.catalogId, row.addonId, row.apiType),
                                )
                            }
                        }
                    }
                }
            }
            else -> collectStreams(value as Pair<ScraperInfo, List<LocalScraperResult>>)
        }
    }

    suspend fun collectStreams(contentType: Pair<ScraperInfo, List<LocalScraperResult>>) {
        // In stream mode holder must be a StreamRepository, repositories a map from repository id
        // to PluginRepository and channel a Channel of AddonStreams; any other type throws
        // ClassCastException.
        val streamRepository = holder as StreamRepository
        val id = repositories as Map<String, PluginRepository>
        val authSession = channel as Channel<AddonStreams>
        val provider = contentType.first
        val streamData = contentType.second
        // An empty result list returns before anything is sent, so no empty batch reaches the
        // channel.
        if (streamData.isEmpty()) {
            return
        }
        // The repository name is used only when useRepositoryName is set, the repository id is in
        // the map and its name is not blank; otherwise the provider name is the label.
        val sourceName = if (useRepositoryName) {
            id[provider.repositoryId]?.name?.takeIf { sectionId -> sectionId.isNotBlank() }
                ?: provider.name
        } else {
            provider.name
        }
        val entries = streamData.map { key ->
            val cacheKey = key.title.takeIf { it.isNotBlank() }
            val contentId = key.name?.takeIf { it.isNotBlank() }
            val value = key.quality?.takeIf { it.isNotBlank() }
            // A missing or blank quality puts the stream_quality_unknown string into the name, but
            // the quality field below still receives null.
            val fullString = value
                ?: streamRepository.context.getString(R.string.stream_quality_unknown)
            val baseName = contentId ?: cacheKey ?: provider.name
            // The name is name, else title, else provider name, with " - quality" appended unless
            // it is already contained: name Server A with quality 1080p gives "Server A - 1080p",
            // while "Movie 1080p" stays as it is.
            val fullKey = buildString {
                append(baseName)
                if (!contains(fullString)) append(" - $fullString")
            }
            // The second argument falls back from title to name to provider name, and size and
            // language are joined with " • ", or give null when both are missing. Height comes
            // from the lowercased quality, checked in the listed order, so 4K gives 2160, 720p
            // gives 720, and HD or no quality gives -1.
            Stream(
                fullKey.takeIf { it.isNotBlank() },
                (cacheKey ?: contentId ?: provider.name).takeIf { key -> key.isNotBlank() },
                listOfNotNull(key.size, key.language)
                    .takeIf { key -> key.isNotEmpty() }
                    ?.joinToString(" • "),
                key.url,
                null,
                key.infoHash,
                null,
                null,
                key.headers?.let { map -> StreamBehaviorHints(null, null, null, ProxyHeaders(map, null)) },
                sourceName,
                null,
                quality = value,
                height = value?.lowercase()?.let { key ->
                    when {
                        "4k" in key || "2160" in key -> 2160
                        "1080" in key -> 1080
                        "800" in key -> 800
                        "720" in key -> 720
                        "480" in key -> 480
                        "360" in key -> 360
                        else -> -1
                    }
                } ?: -1,
                subtitles = key.subtitles,
            )
        }
        val addonStreams = AddonStreams(
            addonName = sourceName,
            addonLogo = null,
            streams = entries,
        )
        // send suspends while the channel has no room, and the debug log is written only after the
        // batch is accepted.
        authSession.send(addonStreams)
        Log.d("StreamRepositoryImpl", "Streamed ${streamData.size} results from ${provider.name}")
    }
}
