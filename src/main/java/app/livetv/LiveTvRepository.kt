package app.livetv

import android.content.Context
import android.util.Log
import app.livetv2.DebugLog
import app.livetv2.EpgAssignment
import app.livetv2.EpgProgram
import app.livetv2.EpgSourceChannels
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.livetv2.UrlUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import kotlin.jvm.internal.Ref
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Live TV channels: downloads each active source's playlist (M3U URL, or the Xtream panel's
 * get.php) into the app's files, reads them into one numbered, de-duplicated channel list, builds
 * the guide from the XMLTV sources (the user's and the playlists' own), and keeps the catch-up
 * archive fetched from Xtream panels. Graph id 17.
 */
class LiveTvRepository(
    val context: Context,
    val store: ChannelStore,
    val epgDatabase: EpgDatabase,
    /** The Live TV user state (EPG overrides, match counts, reminders). */
    override val userState: LiveTvUserStore,
) : catalog.sync.worker.DiscoverOption {
    /** The playlist source store under the names its callers read. */
    val sourceStore: ChannelStore get() = store
    val channelStore: ChannelStore get() = store

    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .followRedirects(true)
        .build()

    val dataDir: File get() = File(context.filesDir, "livetv").apply { mkdirs() }

    val channels = MutableStateFlow<List<LiveChannel>>(emptyList())
    val status = MutableStateFlow(LiveTvStatus())
    /** The channels read from the sources, and the user's stored state ([SettingsCache] combines them). */
    val remoteState: kotlinx.coroutines.flow.StateFlow<List<LiveChannel>> get() = channels
    val localState: kotlinx.coroutines.flow.Flow<app.livetv2.LiveUserState> get() = userState.state
    val playlistHeaders: MutableMap<String, Map<String, String>> = ConcurrentHashMap()

    /** Catch-up (archive) programmes per channel key, fetched from Xtream panels. */
    val catchUpPrograms = MutableStateFlow<Map<String, List<EpgProgram>>>(emptyMap())
    val archiveSemaphore = Semaphore(4)
    @Volatile var archiveBackoffUntilMs = 0L
    val archiveFetched: MutableSet<String> = ConcurrentHashMap.newKeySet()
    var cacheArchive = true
    val catchUpStore: EpgDatabase get() = epgDatabase
    @Volatile var earliestFetchedMs = Long.MAX_VALUE
    /** Sources whose panel was already asked for its time zone. */
    val timeZoneLookups: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Guide programmes per channel key, inside the guide window. */
    val programs = MutableStateFlow<Map<String, List<EpgProgram>>>(emptyMap())

    /** The channel picked in the home screen's live row and not played yet; live TV plays it. */
    override val pendingChannel = MutableStateFlow<String?>(null)
    /** Set when live TV first opens after the app starts (Start in Full Screen plays that opening only). */
    val opened = java.util.concurrent.atomic.AtomicBoolean(false)
    /** The XMLTV channel each channel key was matched to automatically. */
    val programIds = MutableStateFlow<Map<String, EpgAssignment>>(emptyMap())
    /** The channel list of each parsed guide, for picking a guide channel by hand. */
    val xmltvSources = MutableStateFlow<List<EpgSourceChannels>>(emptyList())
    /** Guide icons per channel key. */
    val guideIcons = MutableStateFlow<Map<String, String>>(emptyMap())
    @Volatile var filteredForTimezone = false
    @Volatile var guideLoadedForTv = false
    @Volatile var hasStoredGuide = false
    @Volatile var guideWindowStart = 0L
    @Volatile var guideWindowEnd = 0L
    /** The guide is kept in [epgDatabase]; memory holds only the guide window. */
    val useDatabase = true

    private val refreshMutex = Mutex()
    /** The lock the refresh in CatalogRefreshLambda.kt holds over the store read and the apply. */
    val mutex = Mutex()

    /** Reads the playlist files into the channel list (ChannelLoader) and returns it. */
    suspend fun fetchEntries(): List<LiveChannel> {
        ChannelLoader(this).load()
        return channels.value
    }

    /** Publishes of [entries] the channels whose source is active in the stored [sources]. */
    fun applyRefresh(sources: List<app.livetv2.PlaylistSource>, entries: List<LiveChannel>) {
        channels.value = entries.filter { c -> sources.any { it.id == c.sourceId && it.isActiveSource } }
    }
    val guideMutex = Mutex()

    /** The guide by channel key as [GuideSyncAction] merges into it: [programs]. */
    val guideData: MutableStateFlow<Map<String, List<EpgProgram>>> get() = programs
    /** Where [EpgDatabase.loadGuides] reads: the sources store and the stored guide. */
    val epgSource: ChannelStore get() = store
    val epgCache: EpgDatabase get() = epgDatabase
    /** Guides are fetched only while a parsed guide has sources. */
    val guideFetchEnabled: Boolean get() = xmltvSources.value.isNotEmpty()

    /** The guide paging jobs' names ([ListingMergeLambda], [PageCacheRefresh]): [programs], its loaded window and the stored guide. */
    val listings: MutableStateFlow<Map<String, List<EpgProgram>>> get() = programs
    val channelPrograms: MutableStateFlow<Map<String, List<EpgProgram>>> get() = programs
    var loadedStart: Long get() = guideWindowStart; set(value) { guideWindowStart = value }
    var loadedEnd: Long get() = guideWindowEnd; set(value) { guideWindowEnd = value }
    var rangeStart: Long get() = guideWindowStart; set(value) { guideWindowStart = value }
    var rangeEnd: Long get() = guideWindowEnd; set(value) { guideWindowEnd = value }
    val client: EpgDatabase get() = epgDatabase
    val epgChannels: EpgDatabase get() = epgDatabase
    val lock: Mutex get() = mutex
    /** Null: the stored guide holds every source's channels. */
    val sourceId: String? get() = null
    /** The range asked for while a load ran; the load runs it when done. */
    @Volatile var pendingRange: Pair<Long, Long>? = null
    val fullLoadRunning = java.util.concurrent.atomic.AtomicBoolean(false)
    val refreshing: java.util.concurrent.atomic.AtomicBoolean get() = fullLoadRunning

    fun listingWindow(): Pair<Long, Long> = guideWindowMs()

    /** The keys of the loaded channels, in list order. */
    fun channelIds(): List<String> = channels.value.map { it.key }

    /** Loads the stored guide of [start, end) into [programs] ([PageCacheRefresh]), or keeps the range for when the running load ends. */
    fun requestListings(start: Long, end: Long) {
        if (!fullLoadRunning.compareAndSet(false, true)) pendingRange = start to end
        else scope.launch { PageCacheRefresh(start, this@LiveTvRepository, end).refresh() }
    }

    fun loadRange(start: Long, end: Long) = requestListings(start, end)

    /** The loaded channels; the guide waits for a non-empty list. */
    val loadState: kotlinx.coroutines.flow.StateFlow<List<LiveChannel>> get() = channels

    fun scheduleRefresh(start: Long, end: Long) = requestListings(start, end)

    fun playlistFile(sourceId: String): File = File(dataDir, "playlist_" + safeName(sourceId) + ".m3u")

    fun postStatus(message: String) {
        status.value = status.value.copy(message = message)
    }

    /** GET [url] as text with [userAgent]; a non-2xx answer throws with "HTTP <code>" in its message. */
    fun fetchText(url: String, userAgent: String): String {
        val request = Request.Builder().url(url).header("User-Agent", userAgent).build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException(httpErrorMessage(response.code))
            return response.body.string()
        }
    }

    /**
     * Downloads the playlist of every active source (only when [force] or when its file is older
     * than the refresh interval), records each source's outcome, then reads all files into the
     * channel list. One source failing leaves the others' channels in place.
     */
    suspend fun refreshChannels(force: Boolean) = refreshMutex.withLock {
        withContext(Dispatchers.IO) {
            status.value = status.value.copy(loading = true, error = null)
            val sources = store.sources.first().filter { it.isActiveSource }
            val maxAgeMs = store.settings.value.playlistRefreshHours.coerceAtLeast(1) * 3_600_000L
            val errors = ArrayList<String>()
            for ((i, source) in sources.withIndex()) {
                val file = playlistFile(source.id)
                if (!force && file.exists() && System.currentTimeMillis() - file.lastModified() < maxAgeMs) continue
                val suffix = if (sources.size > 1) " (${i + 1} of ${sources.size})" else ""
                val outcome = runCatching {
                    FileDownloader(source.buildPlaylistUrl(), file, source.userAgent, this@LiveTvRepository,
                        "Downloading \"${source.name}\"$suffix").download()
                }
                outcome.onFailure {
                    Log.w("LiveTvRepository", "Download ${source.name} failed", it)
                    errors += "${source.name}: ${it.message}"
                }
                val now = System.currentTimeMillis()
                store.update { list ->
                    list.map {
                        if (it.id != source.id) it
                        else if (outcome.isSuccess) it.copy(lastUpdatedMs = now, lastError = null)
                        else it.copy(lastError = outcome.exceptionOrNull()?.message ?: "Download failed")
                    }
                }
            }
            ChannelLoader(this@LiveTvRepository).load()
            // Xtream panels give their guide times in the server's zone; ask each panel once.
            for (source in sources.filter { it.isXtream && it.serverTimezone.isBlank() }) {
                val channel = channels.value.firstOrNull { it.sourceId == source.id } ?: continue
                ServerTimeZoneLambda(this@LiveTvRepository, channel).resolve()
            }
            DebugLog.log("Live TV: ${channels.value.size} channel(s) from ${sources.size} source(s)")
            status.value = LiveTvStatus(
                loading = false,
                message = null,
                error = errors.takeIf { it.isNotEmpty() }?.joinToString("\n"),
                loadedOnce = true,
            )
        }
    }

    /** Refreshes the channels through [refreshChannels], which loads every active source ([sourceId] included). */
    suspend fun refreshSource(sourceId: String, force: Boolean) = refreshChannels(force)

    /** Turns the on-demand import of source [sourceId] on; [force] is kept unused. */
    suspend fun attachOnDemandSource(sourceId: String, force: Boolean) =
        store.update { list -> list.map { if (it.id == sourceId) it.copy(importVod = true) else it } }

    fun epgFile(fileId: String): File = File(dataDir, "epg_" + safeName(fileId) + ".xml")

    /** Posts how far a guide file has been read, at most every 750 ms. */
    fun reportEpgProgress(lastReport: Ref.LongRef, source: EpgTarget, suffix: String, read: Long, total: Long) {
        val now = System.currentTimeMillis()
        if (now - lastReport.element < 750L) return
        lastReport.element = now
        postStatus("Reading guide \"${source.name}\"$suffix… ${(read * 100 / total).coerceAtMost(100)}%")
    }

    /**
     * Orders a channel's programmes by start and drops empty ones and those starting before the
     * previous one ends (the earlier programme is kept).
     */
    fun scrubGrid(list: List<EpgProgram>): List<EpgProgram> {
        val out = ArrayList<EpgProgram>(list.size)
        for (p in list.sortedBy { it.startMs }) {
            if (p.stopMs <= p.startMs || p.title.isBlank()) continue
            if (out.isNotEmpty() && p.startMs < out.last().stopMs) continue
            out += p
        }
        return out
    }

    /**
     * Whether the programmes are a real schedule: a placeholder guide repeats one title (often the
     * channel's name) in every slot.
     */
    fun coverageOk(list: List<EpgProgram>): Boolean {
        if (list.isEmpty()) return false
        if (list.size == 1) return list[0].stopMs - list[0].startMs < 12 * 3_600_000L
        return list.map { it.title.trim().lowercase(Locale.ROOT) }.toSet().size > 1
    }

    /** Records on each user guide source how many of its channels the channel list uses. */
    suspend fun applyChannelFilter(sources: List<EpgTarget>, xml: List<EpgSourceChannels>) {
        val used = xml.associate { it.sourceId to it.usedIds.size }
        val userSourceIds = sources.filter { it.sourceId == null }.map { it.fileId }.toSet()
        store.updateEpgSources { list ->
            list.map { if (it.id in userSourceIds && it.id in used) it.copy(programCount = used.getValue(it.id)) else it }
        }
    }

    /** Keeps the guide icons per channel key in epg_logos.json, for the next start. */
    fun warmLogoCache(icons: Map<String, String>) {
        runCatching { File(dataDir, "epg_logos.json").writeText(JSONObject(icons as Map<*, *>).toString()) }
    }

    /** Changes whenever the guide window or any guide file changes. */
    fun guideFingerprint(config: LiveTvSettings, sources: List<EpgTarget>): String {
        val text = buildString {
            append(config.epgPastHours).append('|').append(config.epgFutureDays)
            for (s in sources) {
                val f = epgFile(s.fileId)
                append('|').append(s.fileId).append('=').append(s.url).append('@').append(f.length()).append(':').append(f.lastModified())
            }
        }
        return MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** The span of the guide kept in memory: 6 hours back to 24 hours ahead. */
    fun guideWindowMs(): Pair<Long, Long> {
        val now = System.currentTimeMillis()
        return (now - 6 * 3_600_000L) to (now + 24 * 3_600_000L)
    }

    /**
     * The guides to read: the user's enabled XMLTV sources, then each active playlist's own guide
     * (its url-tvg / x-tvg-url header, or the Xtream panel's xmltv.php) when it is wanted.
     */
    suspend fun epgTargets(): List<EpgTarget> {
        val targets = ArrayList<EpgTarget>()
        for (s in store.epgSources.first()) {
            if (s.enabled && s.url.isNotBlank()) targets += EpgTarget(s.id, null, s.name, s.url.trim(), "")
        }
        for (p in store.sources.first()) {
            if (!p.isActiveSource || !p.useEmbeddedEpg) continue
            val url = if (p.isXtream) {
                UrlUtils.normalizeUrl(p.xtreamServer) + "/xmltv.php?username=" +
                    URLEncoder.encode(p.xtreamUsername.trim(), "UTF-8") + "&password=" + URLEncoder.encode(p.xtreamPassword.trim(), "UTF-8")
            } else {
                val header = playlistHeaders[p.id].orEmpty()
                (header["url-tvg"] ?: header["x-tvg-url"])?.split(',')?.map { it.trim() }?.firstOrNull { it.isNotEmpty() } ?: continue
            }
            targets += EpgTarget("pl_" + p.id, p.id, p.name, url, p.userAgent)
        }
        return targets
    }

    /**
     * Downloads the guides (only when [force] or older than the refresh interval), then matches
     * them to the channels and publishes the guide.
     */
    suspend fun refreshGuide(force: Boolean) = guideMutex.withLock {
        withContext(Dispatchers.IO) {
            val settings = store.settings.value
            val targets = epgTargets()
            val maxAgeMs = settings.epgRefreshHours.coerceAtLeast(1) * 3_600_000L
            for ((i, target) in targets.withIndex()) {
                val file = epgFile(target.fileId)
                if (!force && file.exists() && System.currentTimeMillis() - file.lastModified() < maxAgeMs) continue
                val suffix = if (targets.size > 1) " (${i + 1} of ${targets.size})" else ""
                val outcome = runCatching {
                    FileDownloader(target.url, file, target.userAgent, this@LiveTvRepository, "Downloading guide \"${target.name}\"$suffix").download()
                }.onFailure { Log.w("LiveTvRepository", "Guide ${target.name} failed", it) }
                if (target.sourceId == null) {
                    val now = System.currentTimeMillis()
                    store.updateEpgSources { list ->
                        list.map {
                            if (it.id != target.fileId) it
                            else if (outcome.isSuccess) it.copy(lastUpdatedMs = now, lastError = null)
                            else it.copy(lastError = outcome.exceptionOrNull()?.message ?: "Download failed")
                        }
                    }
                }
            }
            EpgRefreshLambda(this@LiveTvRepository, settings, targets).run()
            DebugLog.log("Guide: ${programs.value.size} of ${channels.value.size} channel(s) have programmes")
            postStatus("")
        }
    }

    /**
     * Reads the playlists already downloaded (no network) and the stored catch-up archive, so the
     * channel list is ready before the Live TV screen opens; gives up after [timeoutMs].
     */
    suspend fun warmUp(timeoutMs: Long) {
        if (channels.value.isNotEmpty()) return
        withTimeoutOrNull(timeoutMs) {
            withContext(Dispatchers.IO) {
                refreshMutex.withLock { if (channels.value.isEmpty()) ChannelLoader(this@LiveTvRepository).load() }
                runCatching { epgDatabase.loadCatchUp() }.getOrNull()?.let { stored ->
                    catchUpPrograms.value = stored + catchUpPrograms.value
                }
            }
        }
    }

    /** Scope of work started from the screen that must outlive it (syncs, guide prefetch). */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Downloads the playlists, then the guide ([force]: even when the files are recent). */
    suspend fun sync(force: Boolean) {
        refreshChannels(force)
        refreshGuide(force)
    }

    /** The user's "refresh now": everything downloaded again. */
    suspend fun syncFromRemote() = sync(true)

    /** [refreshChannels] unforced: only the playlists older than the refresh interval are downloaded. */
    suspend fun refreshChannels() = refreshChannels(false)

    /** [sync] under the name the first commit's sync jobs ([SyncLambda]) call; [markInitialized] is passed and kept unused. */
    suspend fun syncChannels(force: Boolean, markInitialized: Boolean) = sync(force)

    /** [refreshChannels] in the form [KeyRemovalLambda] calls; [markInitialized] and [keys] are passed and kept unused. */
    suspend fun refreshChannels(force: Boolean, markInitialized: Boolean, keys: Set<String>) = refreshChannels(force)

    /** Set when the channel list is to be read again the next time a channel is picked ([ChannelEffectLambda]). */
    @Volatile var reloadPending = false

    /** Whether guide notifications are wanted for the channel playing ([ChannelEffectLambda]); off unless set. */
    @Volatile var notificationsEnabled = false

    /** Reads the downloaded playlists into the channel list again, as [load] does. */
    suspend fun reloadChannels() = refreshMutex.withLock { ChannelLoader(this).load() }

    /** The guide update's names ([refreshGuide] in GuideUpdateTask.kt): the store its settings are read from. */
    val settingsStore: ChannelStore get() = store

    /** Shows [message] as the status of a load that is running. */
    fun showProgress(message: String) {
        status.value = status.value.copy(loading = true, message = message)
    }

    /** Reads the downloaded playlists into the channel list again ([reloadChannels]) and returns it. */
    suspend fun loadChannels(): List<LiveChannel> {
        reloadChannels()
        return channels.value
    }

    /** Publishes [list] as the channel list and marks the channel load finished, as a finished refresh does. */
    fun applyChannels(list: List<LiveChannel>) {
        channels.value = list
        status.value = status.value.copy(loading = false, message = null, loadedOnce = true)
    }

    /** Matches the downloaded guides to the channel list ([channels], as published) with [settings] and publishes the guide. */
    suspend fun rebuildGuide(settings: LiveTvSettings, channels: List<LiveChannel>) =
        EpgRefreshLambda(this, settings, epgTargets()).run()

    /**
     * Adds an M3U source (and its guide, when [epgUrl] is given); [refreshNow] loads the channels and the guides at once.
     * Pick: a blank name becomes "Playlist".
     */
    suspend fun saveSource(name: String, url: String, epgUrl: String, userAgent: String, isEnabled: Boolean, refreshNow: Boolean) {
        val id = "m" + System.currentTimeMillis()
        store.update { it + app.livetv2.PlaylistSource(id = id, name = name.ifBlank { "Playlist" }, url = url.trim(), enabled = isEnabled, userAgent = userAgent) }
        if (epgUrl.isNotBlank()) store.updateEpgSources { it + app.livetv2.EpgSource(id, name, epgUrl.trim(), isEnabled, 0L, null, 0) }
        if (refreshNow) sync(true)
    }

    /** Reads the downloaded playlists again ([DelayedAction] kind 0). */
    suspend fun reload() = reloadChannels()

    /** Matches the guides to the channels again and publishes the guide ([refreshGuide]); [notify] is unused. */
    suspend fun rebuildAndSave(force: Boolean, notify: Boolean) = refreshGuide(force)

    /** The channels now watched: their catch-up archive is fetched, as [prefetchEpg] does for the screen's channels. */
    suspend fun notifyObservedChannels(list: List<LiveChannel>) = prefetchEpg(list.map { it.key })

    /** The unforced playlist refresh under the name [ContinuationState] re-enters; its arguments are passed and kept unused. */
    suspend fun fetch(source: Any?, url: Any?, headers: Any?) = refreshChannels(false)

    /**
     * Reads the downloaded playlists into the channel list again, as [warmUp] does, under the name
     * [ResultContinuation] re-enters; its arguments are passed and kept unused.
     */
    suspend fun load(attempt: Int, source: Any?) = refreshMutex.withLock { ChannelLoader(this).load() }

    /** Whether the shown channels' catch-up archive is fetched ([app.ui3.StateCollector]): while a guide has sources. */
    val syncEnabled: Boolean get() = guideFetchEnabled

    /** [prefetchEpg] of the channel keys [items]. */
    suspend fun syncKeys(items: List<*>) = prefetchEpg(items.map { it.toString() })

    /** Fetches the catch-up archive of the channels [keys] (those the screen shows). */
    suspend fun prefetchEpg(keys: List<String>) {
        val wanted = keys.toSet()
        val list = channels.value.filter { it.key in wanted }
        if (list.isNotEmpty()) CatchUpEpgLoader.load(this, list)
    }

    /** Hides the groups [hidden] and shows the groups [shown] again. */
    suspend fun updateGroupVisibility(hidden: Set<String>, shown: Set<String>) =
        userState.update { it.copy(hiddenGroups = it.hiddenGroups - shown + hidden) }

    /** Hides the channels [hidden] and shows the channels [shown] again. */
    suspend fun updateChannelVisibility(hidden: Set<String>, shown: Set<String>) =
        userState.update { it.copy(hiddenChannels = it.hiddenChannels - shown + hidden) }

    companion object {
        /** A guide file's fingerprint for the parse key (CompletionHandler kind 17); pick: its last change time. */
        fun fingerprint(file: File): Long = file.lastModified()

        /** Xtream m3u_plus lists films and series too; those are on-demand, not live channels. */
        val excludedUrlPattern = Regex("/(movie|series)/", RegexOption.IGNORE_CASE)

        /** Entries whose URL is not a stream address (no playable scheme). */
        val blockedUrlPattern = Regex("^(?!(https?|rtmps?|rtsp|rtp|udp|mms)://)", RegexOption.IGNORE_CASE)

        /** A guide file as a stream, unzipped when it is gzip, reporting bytes read from disk. */
        fun openEpg(file: File, onProgress: (Long) -> Unit): InputStream {
            val raw = BufferedInputStream(ProgressInputStream(FileInputStream(file), onProgress))
            raw.mark(2)
            val gzip = raw.read() == 0x1f && raw.read() == 0x8b
            raw.reset()
            return if (gzip) BufferedInputStream(GZIPInputStream(raw)) else raw
        }

        fun httpErrorMessage(code: Int): String = when (code) {
            401, 403 -> "HTTP $code: the provider refused the login"
            404 -> "HTTP 404: the playlist address was not found"
            429 -> "HTTP 429: too many requests, try again later"
            in 500..599 -> "HTTP $code: the provider's server failed"
            else -> "HTTP $code"
        }

        fun formatBytes(repository: LiveTvRepository, bytes: Long): String = when {
            bytes >= 1024L * 1024 -> String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))
            bytes >= 1024L -> String.format(Locale.US, "%.0f KB", bytes / 1024.0)
            else -> "$bytes B"
        }

        fun reportProgress(repository: LiveTvRepository, message: String) = repository.postStatus(message)

        /** Byte-for-byte comparison of two files. */
        fun sameContent(a: File, b: File): Boolean {
            if (a.length() != b.length()) return false
            a.inputStream().buffered().use { x ->
                b.inputStream().buffered().use { y ->
                    while (true) {
                        val c = x.read()
                        if (c != y.read()) return false
                        if (c < 0) return true
                    }
                }
            }
        }

        /** Stamps [file] as just downloaded; its age decides when it is fetched again. */
        fun markUpdated(file: File) {
            file.setLastModified(System.currentTimeMillis())
        }

        private fun safeName(id: String): String = id.replace(Regex("[^A-Za-z0-9._-]"), "_")
    }

    /** Adds [source] to the playlists, or replaces the one with its id. */
    suspend fun savePlaylist(source: app.livetv2.PlaylistSource) =
        store.update { list -> if (list.any { it.id == source.id }) list.map { if (it.id == source.id) source else it } else list + source }

    suspend fun saveSource(source: app.livetv2.PlaylistSource) = savePlaylist(source)

    /** Plays channel [index] of group [groupId] (one of the visible [groups]) once the channels are loaded. */
    @Suppress("UNUSED_PARAMETER")
    fun startFavoritesStream(groupId: String, index: Int, groups: List<String>) {
        pendingChannel.value = channels.value.filter { it.groupId == groupId }.getOrNull(index)?.key
    }

    /** Plays the channel [action] names once the channels are loaded. */
    fun startProfileStream(action: app.ui3.PlaybackAction) {
        pendingChannel.value = action.channelKey
    }
}
