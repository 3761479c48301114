package app.playback2

import android.content.Context
import android.util.Log
import app.flow.AddonRepository
import app.home2.StreamCollector
import app.streams.StreamsUpdate
import app.tmdb.TmdbIdService
import app.util.DebridStreamFilter
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * The streams of one movie or episode from every enabled addon that serves streams for it. All
 * addons are asked at once and each answer is merged into the list as it arrives, after the
 * debrid cache check, so the list grows with every emission. With plugins on, the enabled JS
 * scrapers run beside the addons and each scraper's results join the list the same way.
 */
class StreamRepository(
    val context: Context,
    private val addonRepository: AddonRepository,
    private val addonApi: AddonApi,
    val debridFilter: DebridStreamFilter,
    private val debridKeyStore: DebridKeyStore,
    private val pluginManager: PluginManager? = null,
    private val pluginDataStore: PluginDataStore? = null,
    private val tmdbService: TmdbIdService? = null,
) {
    /** Finished stream searches by request, which the cached search (ResolveStreamsLambda kind 0) reads through. */
    val streamCache = StreamCache()

    /**
     * Emits the merged list after each addon answers; completes when every addon has answered or
     * the wait ran out. Nothing is cached here, so every collection asks the addons again
     * (forceRefresh changes nothing). An addon that fails adds nothing.
     */
    fun observeStreams(type: String, videoId: String, season: Int?, episode: Int?, forceRefresh: Boolean): Flow<StreamsUpdate> = flow {
        val addons = ArrayList(addonRepository.installedAddons.first().enabledAddons().filter { it.servesStreams(type, videoId) })
        val settings = debridKeyStore.debridSettings.first()
        coroutineScope {
            streamFetchLambda(addons, this@StreamRepository, type, videoId, emptyList<Any>(), this@flow, ArrayList(), settings, true, season, episode)
        }
    }

    /** The addon's streams for [contentId], each stamped with the addon's name, id and logo. */
    suspend fun fetchStreams(addon: Addon, contentType: String, contentId: String): List<Stream> =
        addonApi.getStreams(addon.baseUrl, contentType, contentId).streams.map {
            it.copy(addonName = addon.displayName, addonId = addon.id, addonLogo = it.addonLogo ?: addon.logo)
        }

    /**
     * Runs the enabled scrapers for the title and sends each scraper's results to [channel] as one
     * AddonStreams (StreamCollector names it after the scraper, or after its repository when streams
     * are grouped by repository). Scrapers take TMDB ids: an IMDb id is looked up first. Nothing runs
     * with plugins off or when the title has no TMDB id.
     */
    suspend fun collectScraperStreams(type: String, contentId: String, season: Int?, episode: Int?, channel: Channel<AddonStreams>) {
        val plugins = pluginManager ?: return
        val store = pluginDataStore ?: return
        if (!store.pluginsEnabled.first()) return
        val tmdbId = tmdbIdOf(type, contentId) ?: return
        val repositories = store.repositories.first().associateBy { it.id }
        val grouped = store.groupStreamsByRepository.first()
        plugins.executeScrapers(type, tmdbId, season, episode).collect(StreamCollector(1, this, repositories, channel, grouped))
    }

    /** "550", "tmdb:550[:s:e]" give 550; "tt…[:s:e]" is looked up on TMDB; anything else has none. */
    private suspend fun tmdbIdOf(type: String, contentId: String): String? {
        val base = contentId.removePrefix("tmdb:").substringBefore(':')
        if (base.isNotEmpty() && base.all { it.isDigit() }) return base
        if (!base.startsWith("tt")) return null
        return try {
            tmdbService?.lookupTmdbId(base, type, null)?.toString()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("StreamRepositoryImpl", "No TMDB id for $base: ${e.message}")
            null
        }
    }

    /**
     * With debrid on, cached streams come first and uncached torrents last (the order is kept
     * within each state), and the stream rules' maxResults, when positive, caps the list. With debrid off the
     * list is returned as it is.
     */
    fun applyDebridSettings(addonStreams: AddonStreams, settings: DebridSettings): AddonStreams {
        if (!settings.enabled) return addonStreams
        val ordered = addonStreams.streams.sortedBy {
            when (it.debridCacheStatus?.state) {
                StreamDebridCacheState.CACHED -> 0
                StreamDebridCacheState.NOT_CACHED -> 2
                else -> 1
            }
        }
        val max = settings.streamPreferences.maxResults
        val capped = if (max > 0) ordered.take(max) else ordered
        return addonStreams.copy(streams = capped)
    }

    /**
     * The message a search that found no streams ends with (StreamFetchCoroutine): none when no addon
     * failed (an empty result), else the fetch-failed text with each failure.
     */
    @Suppress("UNUSED_PARAMETER")
    fun streamsErrorMessage(type: String, id: String, addonNames: List<String>, errors: List<String>): String? =
        if (errors.isEmpty()) null
        else context.getString(com.sysalin.livetv.R.string.stream_error_fetch_failed) + ": " + errors.joinToString("; ")

    private fun Addon.servesStreams(type: String, contentId: String): Boolean =
        app.privavia.AddonMatcher.matches(this, type, contentId)

    companion object {
        /** What the cached search's key covers: the cache's generation, the enabled addons, the plugin switch, scrapers, grouping, repositories and debrid settings. */
        @JvmStatic
        suspend fun loadSourceConfig(owner: StreamRepository): SourceConfig {
            val plugins = owner.pluginDataStore
            return SourceConfig(
                owner.streamCache.generation, owner.addonRepository.installedAddons.first().enabledAddons(),
                plugins?.pluginsEnabled?.first() ?: false, plugins?.scrapers?.first().orEmpty(),
                plugins?.groupStreamsByRepository?.first() ?: false, plugins?.repositories?.first().orEmpty(),
                owner.debridKeyStore.debridSettings.first(),
            )
        }

        /** The first 16 hex digits of [text]'s SHA-256, so a key never holds the text itself. */
        @JvmStatic
        fun fingerprint(text: String): String = app.ui4.AppUtils.hashString(text).take(16)

        /** How long a search waits for slow addons before it ends with what it has. */
        const val STREAM_TIMEOUT_MS = 30_000L

        /**
         * The identity of a stream across answers: a torrent by hash and file, else its url,
         * external link or trailer id, else its name and title.
         */
        @JvmStatic
        fun streamKey(stream: Stream): String {
            stream.effectiveInfoHash?.let { return "torrent:" + it.lowercase() + ":" + (stream.effectiveFileIdx ?: -1) }
            val link = stream.url?.takeIf { it.isNotBlank() }
                ?: stream.externalUrl?.takeIf { it.isNotBlank() }
                ?: stream.ytId?.takeIf { it.isNotBlank() }
            return link ?: ("name:" + stream.name.orEmpty() + "|" + stream.title.orEmpty())
        }
    }
}
