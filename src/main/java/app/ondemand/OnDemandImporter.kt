/*
 * Keeps a local catalogue of movies and series filled from Xtream-style panel APIs, and answers
 * catalogue, detail and play-URL requests from it. importSources runs under a mutex and walks the
 * enabled sources that have import switched on. For each one it fetches the category list, then
 * streams the full item list through a JsonReader-backed sequence into database.replaceCatalog; if
 * that stream breaks and categories are known, items are fetched again category by category.
 * Results reach callers through StateFlows (status, importing flag, finished-source count) and
 * lastError. Each source's sync time is recorded so the hourly loop in start re-imports only stale
 * or failed sources.
 */
package app.ondemand

import kotlin.jvm.internal.Ref
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import app.livetv.BusyGate
import app.livetv.LiveTvUserStore
import app.livetv2.PlaylistSource
import app.livetv2.XtreamUrls
import app.util.MapUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Imports the movie and series catalogues of the enabled Xtream playlist
 * sources into the local on-demand index, one source at a time.
 */
class OnDemandImporter(
    internal val database: LocalDatabase,
    internal val prefs: LiveTvUserStore,
) {
    /**
     * SupervisorJob keeps one failing launch from cancelling the others. With no dispatcher in the
     * context, launches run on Dispatchers.Default.
     */
    val scope = CoroutineScope(SupervisorJob())

    /** The on-demand index database under the name the genre backfill (PreferenceSyncLambda 16) reads. */
    val dbHelper: LocalDatabase get() = database
    /**
     * Serialises every importSources call. Startup, hourly and manual imports never overlap; later
     * callers suspend until the current run ends.
     */
    private val mutex = Mutex()

    /**
     * The read timeout applies between reads, so a slow but steady list keeps going. The 40-minute
     * call timeout bounds one whole streamed list download, including a full list that is fetched
     * a second time.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .callTimeout(40, TimeUnit.MINUTES)
        .build()

    /**
     * Written only at the end of each importSources run. It holds whether the items table has at
     * least one row, and keeps its previous value when that query throws.
     */
    private val importingState = MutableStateFlow(false)
    val importing: StateFlow<Boolean> = importingState.asStateFlow()

    /**
     * Incremented once for every source processed in importSources, whether its import succeeded
     * or failed.
     */
    private val completedImportsState = MutableStateFlow(0)
    val completedImports: StateFlow<Int> = completedImportsState.asStateFlow()

    /** The finished-import count under the names the home's event collectors read (rows, genres). */
    val events: StateFlow<Int> get() = completedImports
    val revision: StateFlow<Int> get() = completedImports

    private val progressCountState = MutableStateFlow(0)
    val progressCount: StateFlow<Int> = progressCountState.asStateFlow()

    private val currentSourceState = MutableStateFlow<String?>(null)
    val currentSource: StateFlow<String?> = currentSourceState.asStateFlow()

    /**
     * Written by importSources, importStreams and the companion progress function; the busy flag
     * is true while a source is being worked on.
     */
    private val statusState = MutableStateFlow(OnDemandStatus(false, null))
    val status: StateFlow<OnDemandStatus> = statusState.asStateFlow()

    private val cache = MapUtils.withCapacity(300)

    /**
     * Cleared at the start of each source and overwritten by every failure message. Only the last
     * processed source's message survives into the final status.
     */
    @Volatile
    var lastError: String? = null
    private var started = false

    /**
     * The started flag, checked and set under this lock, makes repeated calls do nothing. The
     * three launches are an immediate import and an hourly one, which queue behind the mutex, plus
     * PollLambda. Each hourly pass re-imports only sources over a day old, or ones pushed back to
     * 23 hours after a failure.
     */
    @Synchronized
    fun start() {
        if (started) return
        started = true
        scope.launch(block = PollLambda(this, 2))
        scope.launch { importSources(null, false) }
        scope.launch {
            while (true) {
                delay(TimeUnit.HOURS.toMillis(1))
                importSources(null, false)
            }
        }
    }

    /** Re-imports every source, ignoring when it was last synced. */
    fun importAll() {
        scope.launch { importSources(null, true) }
    }

    /** Re-imports a single playlist, ignoring when it was last synced. */
    fun importXtreamVod(playlistId: String) {
        scope.launch { importSources(playlistId, true) }
    }

    /** Imports playlist [playlistId] again ([reindex]: even when nothing changed). */
    suspend fun syncPlaylist(playlistId: String, reindex: Boolean) = importSources(playlistId, reindex)

    /** Imports the on-demand streams of playlist [playlistId]. */
    fun importStreams(playlistId: String) = importXtreamVod(playlistId)

    /**
     * Only records the message in lastError; it neither logs nor throws, so the caller decides
     * whether the failure propagates.
     */
    private fun reportFailure(pl: PlaylistSource, work: String, imported: Int, cause: Throwable) {
        lastError = "${pl.name} stopped sending $work after ${String.format("", imported)} (${cause.message ?: cause.javaClass.simpleName}). Those were saved; it will try again in an hour."
    }

    /**
     * Reads the current first emission of the source list and matches on id alone, so a disabled
     * source is still found.
     */
    suspend fun findPlaylist(id: String): PlaylistSource? =
        prefs.sources.first().firstOrNull { it.id == id }

    /**
     * Null when the playlist is gone. Credentials are trimmed and form-encoded, so a user "a b"
     * becomes "a+b". A missing extension leaves the URL ending in a bare dot.
     */
    suspend fun streamUrl(item: CatalogItem): String? {
        val source = findPlaylist(item.sourceId) ?: return null
        val server = XtreamUrls.normalize(source.xtreamServer)
        val user = encodeUrlComponent(source.username)
        val pass = encodeUrlComponent(source.password)
        return "$server/movie/$user/$pass/${item.streamId}.${item.extension ?: ""}"
    }

    /** The Live TV store under the name the title search reads its user state and settings by. */
    val preferences: LiveTvUserStore get() = prefs

    /** [streamUrl] under the name the title search calls. */
    suspend fun buildStreamUrl(item: CatalogItem): String? = streamUrl(item)

    /** A film's stored stream details, or a series' episodes read from the panel (get_series_info); null when its playlist is gone. */
    suspend fun fetchVodInfo(item: CatalogItem): VodDetails? {
        // Films never touch the network; the first stored details row is used, or null when none
        // is stored.
        if (item.kind == VodKind.MOVIE) {
            return VodDetails(database.details(item.sourceId, item.kind, item.streamId).firstOrNull(), emptyList())
        }
        val source = findPlaylist(item.sourceId) ?: return null
        val server = XtreamUrls.normalize(source.xtreamServer)
        val user = encodeUrlComponent(source.username)
        val pass = encodeUrlComponent(source.password)
        // The whole series info body is parsed in one piece. Network, HTTP and JSON errors are not
        // caught here and reach the caller.
        val json = org.json.JSONObject(fetchString("${source.apiUrl()}&action=get_series_info&series_id=${item.streamId}", source.userAgent))
        // A panel reply without an "episodes" object yields details with no episodes rather than
        // null.
        val seasons = json.optJSONObject("episodes") ?: return VodDetails(null, emptyList())
        // Episodes are flattened in the order the season keys come back; no sorting is applied
        // here.
        val episodes = seasons.keys().asSequence().flatMap { key ->
            val list = seasons.optJSONArray(key) ?: org.json.JSONArray()
            (0 until list.length()).mapNotNull { list.optJSONObject(it) }.map { e ->
                val id = e.optString("id")
                // A blank container extension falls back to mp4 for both the stored extension and
                // the play URL.
                val ext = e.optString("container_extension").ifBlank { "mp4" }
                val info = e.optJSONObject("info")
                // The season comes from the episode's own field, then from its season key as a
                // number, then 0. Key "2" with no season field gives 2. Blank plot and image text
                // become null.
                VodEpisode(e.optInt("season", key.toIntOrNull() ?: 0), e.optInt("episode_num"), id, ext, e.optString("title"),
                    info?.optString("plot")?.ifBlank { null }, info?.optString("movie_image")?.ifBlank { null },
                    "$server/series/$user/$pass/$id.$ext", null)
            }
        }.toList()
        return VodDetails(null, episodes)
    }

    /**
     * Moves the database read onto the IO dispatcher.
     */
    suspend fun loadCategories(type: VodKind) = withContext(Dispatchers.IO) {
        database.categories(type)
    }

    /** The genres (name, item count) of [type]. Pick: the genres are the category names, merged across sources. */
    fun loadGenreCounts(type: VodKind): List<Pair<String, Int>> =
        database.categories(type).groupBy { it.name }.map { (name, c) -> name to c.sumOf { it.count } }

    /**
     * Writes on the IO dispatcher; what replacement rules apply is left to database.saveDetails.
     */
    internal suspend fun saveDetails(item: CatalogItem, details: List<StreamInfo>) {
        withContext(Dispatchers.IO) { database.saveDetails(item, details) }
    }

    suspend fun queryItems(
        type: VodKind,
        sort: SortOrder,
        sourceIds: Set<String>,
        favoritesOnly: Boolean,
        limit: Int,
        offset: Int,
        filter: CatalogFilter,
        search: String? = null,
        dedupe: Boolean,
        addedAfter: Long = 0L,
    ) = withContext(Dispatchers.IO) {
        // Passed through unchanged on the IO dispatcher; addedAfter 0 is the default.
        database.query(type, sort, sourceIds, favoritesOnly, limit, offset, filter, search, dedupe, addedAfter)
    }

    /**
     * One page of [category] in [sortMode] ([PageLoader]). Pick: the names excluded, the playlist's own order, the
     * default-sort setting and the cache time are not read, since the sort passed is already the group's or the default.
     */
    suspend fun fetchOnIo(
        kind: VodKind,
        category: VodCategory,
        excludedCategoryNames: Set<String>,
        playlistDefaultSort: Boolean,
        categoryPageSize: Int,
        categoryOffset: Int,
        sortMode: SortOrder,
        showVodDefaultSort: Boolean,
        cacheTimeMs: Long,
    ): List<CatalogItem> = runCatching {
        // Restricted to the category's own playlist and id, without dedupe. Any exception turns
        // into an empty page.
        queryItems(kind, sortMode, setOf(category.playlistId), false, categoryPageSize, categoryOffset, CatalogFilter(category.id), dedupe = false)
    }.getOrDefault(emptyList())

    /**
     * Imports every enabled source whose last sync is at least a day old,
     * or only [onlyId] when given. [force] skips the age check and the wait
     * for the busy gate.
     */
    suspend fun importSources(onlyId: String?, force: Boolean) {
        mutex.withLock {
            // Only sources that are enabled, active and have on-demand import on are considered,
            // even for onlyId.
            val sources = prefs.sources.first()
                .filter { it.enabled && it.isActiveSource && it.importVod }
            val ids = sources.map { it.id }.toSet()
            // If the lookup throws, no source is treated as empty.
            val emptySources = runCatching { database.findEmptySources(ids) }.getOrDefault(emptySet())
            // Sources with nothing stored are imported again right away.
            for (id in emptySources) {
                // Sync time 0 makes the age check below pass at once for these sources.
                prefs.markSynced(0L, id)
            }
            val syncTimes = prefs.lastSyncTimes()
            val now = System.currentTimeMillis()
            for (source in sources) {
                if (onlyId != null && source.id != onlyId) continue
                val lastSync = syncTimes[source.id] ?: 0L
                // 86_400_000 ms is 24 hours. A source synced 23 hours ago is skipped unless force
                // is set.
                if (!force && now - lastSync < 86_400_000L) continue
                // Non-forced runs call BusyGate.awaitIdle before the movie pass and again before
                // the series pass.
                if (!force) BusyGate.awaitIdle()
                statusState.value = OnDemandStatus(true, "Importing movies and series from " + source.name + "")
                // Cleared here so the success check below sees only this source's messages.
                lastError = null
                // Caught so a movie failure still lets the series pass run.
                val movies = runCatching { importStreams(source, VodKind.MOVIE) }
                movies.exceptionOrNull()?.let { e ->
                    Log.w("OnDemand", "Movies for ${source.name} failed", e)
                    lastError = "Couldn't import movies from ${source.name}: ${e.message ?: e.javaClass.simpleName}"
                }
                if (!force) BusyGate.awaitIdle()
                val series = runCatching { importStreams(source, VodKind.SERIES) }
                series.exceptionOrNull()?.let { e ->
                    Log.w("OnDemand", "Series for ${source.name} failed", e)
                    lastError = "Couldn't import series from ${source.name}: ${e.message ?: e.javaClass.simpleName}"
                }
                // lastError is checked too. importStreams can record a partial import or
                // unfinished categories in lastError without throwing, and such a source still
                // counts as failed.
                val succeeded = movies.isSuccess && series.isSuccess && lastError == null
                // A failed source is marked 23 hours old so it is retried an hour later.
                prefs.markSynced(
                    if (succeeded) System.currentTimeMillis() else System.currentTimeMillis() - 82_800_000L,
                    source.id,
                )
                // Runs after every processed source whatever the outcome; its failures are
                // ignored.
                runCatching { database.pruneSource(source.id) }
                completedImportsState.value = completedImportsState.value + 1
            }
            // The importing flag ends up true when at least one item row exists in the database at
            // all.
            importingState.value = runCatching {
                database.readableDatabase.rawQuery("SELECT 1 FROM items LIMIT 1", null).use { it.moveToFirst() }
            }.getOrDefault(importingState.value)
            // The final status carries only the last processed source's error.
            statusState.value = OnDemandStatus(false, lastError)
        }
    }

    /**
     * Reads the video and audio specs from a stream info row.
     */
    private fun parseMediaInfo(stream: je.c_2): StreamInfo? {
        val video = stream.o("video")
        val audio = stream.o("audio")
        val bitrateKbps = stream.r("bitrate", "").toIntOrNull()?.takeIf { it > 0 }
        // Bitrate and duration must parse to positive integers. Otherwise the duration comes from
        // three parts read as hours, minutes and seconds: 1, 30, 5 gives 3600 + 1800 + 5 = 5405. A
        // non-numeric part counts as 0, and a zero total is dropped.
        val durationSecs = stream.r("duration_secs", "").toIntOrNull()?.takeIf { it > 0 }
            ?: stream.r("duration", "").split(*charArrayOf()).takeIf { it.size == 3 }?.let { parts ->
                ((parts[0].toIntOrNull() ?: 0) * 3600 + (parts[1].toIntOrNull() ?: 0) * 60 +
                    (parts[2].toIntOrNull() ?: 0)).takeIf { it > 0 }
            }
        // A row with no video, no audio, no usable bitrate and no usable duration gives no details
        // at all.
        if (video == null && audio == null && bitrateKbps == null && durationSecs == null) return null
        // The frame rate is the numerator over the denominator, which defaults to 1. 24000 over
        // 1001 gives about 23.976; results outside 1 to 240 become null.
        val fps = video?.r("r_frame_rate", "")?.let { rate ->
            val parts = rate.split(*charArrayOf())
            val numerator = parts.getOrNull(0)?.toDoubleOrNull()
            val denominator = parts.getOrNull(1)?.toDoubleOrNull() ?: 1.0
            if (numerator != null && denominator > 0.0) {
                (numerator / denominator).takeIf { it in 1.0..240.0 }
            } else {
                null
            }
        }
        val transfer = video?.r("color_transfer", "") ?: ""
        // Dolby Vision side data is checked before the transfer characteristics, so it wins when
        // both are present.
        val hdr = when {
            video?.n("side_data_list")?.toString()?.contains("DOVI", ignoreCase = true) == true -> "Dolby Vision"
            transfer.startsWith("smpte2084") -> ""
            transfer.startsWith("") -> ""
            else -> null
        }
        // A blank code is dropped. Otherwise the code's display language is used, and when that is
        // blank or just repeats the code, the upper-cased code is used instead: "xx" becomes "XX".
        val language = audio?.o("tags")?.r("language", "")
            ?.takeUnless { it.isBlank() || it == "" }
            ?.let { code ->
                runCatching { Locale(code).displayLanguage }.getOrNull()
                    ?.takeUnless { it.isBlank() || it == code }
                    ?: code.uppercase(Locale.ROOT)
            }
        // Non-positive width, height and channel counts, and blank codec names, are stored as
        // null.
        return StreamInfo(
            width = video?.m(0, "width")?.takeIf { it > 0 },
            height = video?.m(0, "height")?.takeIf { it > 0 },
            videoCodec = video?.r("codec_name", "")?.takeUnless { it.isBlank() },
            fps = fps,
            hdr = hdr,
            audioCodec = audio?.r("codec_name", "")?.takeUnless { it.isBlank() },
            channels = audio?.m(0, "channels")?.takeIf { it > 0 },
            language = language,
            bitrateKbps = bitrateKbps,
            durationSecs = durationSecs,
        )
    }

    /**
     * Blocks the calling thread and reads the whole body into memory. A non-2xx reply throws
     * IllegalStateException with the HTTP code; a blank user agent falls back to
     * DEFAULT_USER_AGENT.
     */
    fun fetchString(url: String, userAgent: String): String {
        val request = Request.Builder().url(url)
            .header("User-Agent", if (userAgent.isBlank()) DEFAULT_USER_AGENT else userAgent)
            .build()
        return client.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code}" }
            response.body?.string() ?: error("Empty response")
        }
    }

    /**
     * Imports the movies or series of one source. When the full list breaks
     * off and categories are known, the items are fetched again category by
     * category.
     */
    private fun importStreams(source: PlaylistSource, type: VodKind) {
        val base = source.apiUrl()
        // The Xtream action names differ per kind; movies use the vod actions.
        val categoryAction = if (type == VodKind.MOVIE) "get_vod_categories" else "get_series_categories"
        val streamAction = if (type == VodKind.MOVIE) "get_vod_streams" else "get_series"
        val word = if (type == VodKind.MOVIE) "movies" else "series"
        val categories = ArrayList<Pair<String, String>>()
        // Category errors are swallowed and the item list is still imported. Rows are copied into
        // categories only after the whole array is read, so a fetch or read failure leaves the
        // list empty, which later rules out the category fallback.
        runCatching {
            val text = fetchString("$base&action=$categoryAction", source.userAgent)
            val tokener = je.f_2(text, androidx.datastore.preferences.protobuf.f_2(18))
            val rows = ArrayList<Any?>()
            if (tokener.c() != '[') {
                throw tokener.f("A JSONArray text must start with '['")
            }
            val first = tokener.c()
            if (first == '\u0000') {
                throw tokener.f("Expected a ',' or ']'")
            }
            if (first != ']') {
                tokener.a()
                while (true) {
                    if (tokener.c() == ',') {
                        tokener.a()
                        rows.add(je.c_2.c)
                    } else {
                        tokener.a()
                        rows.add(tokener.e())
                    }
                    val separator = tokener.c()
                    if (separator == '\u0000') {
                        throw tokener.f("Expected a ',' or ']'")
                    }
                    if (separator != ',') {
                        if (separator != ']') {
                            throw tokener.f("Expected a ',' or ']'")
                        }
                        break
                    }
                    val next = tokener.c()
                    if (next == '\u0000') {
                        throw tokener.f("Expected a ',' or ']'")
                    }
                    if (next == ']' || next == ',') {
                        break
                    }
                    tokener.a()
                }
            }
            // Rows of any other type are skipped, and a blank category name is stored as "Other".
            for (i in 0 until rows.size) {
                val row = rows.getOrNull(i) as? je.c_2 ?: continue
                val id = row.r("category_id", "")
                var name = row.r("category_name", "")
                if (name.isBlank()) {
                    name = "Other"
                }
                categories.add(id to name)
            }
        }
        statusState.value = OnDemandStatus(true, "Importing $word from ${source.name}" + "")

        // Every 500th streamed item refreshes the status; the counter covers the full-list pass
        // only.
        var progress = 0
        fun reportProgress() {
            progress++
            if (progress % 500 == 0) {
                statusState.value = OnDemandStatus(
                    true,
                    "Importing $word from ${source.name}" + "" + String.format("", progress),
                )
            }
        }

        // Set through the callback, because streamItems ends quietly on errors instead of
        // throwing.
        var failure: Throwable? = null
        // The sequence is lazy, so the HTTP request runs while replaceCatalog iterates it. failure
        // is therefore known only after this call returns, and imported is the count it returns
        // for the partial list.
        val imported = database.replaceCatalog(
            source.id,
            type,
            categories,
            streamItems("$base&action=$streamAction", source, { failure = it }, type) { reportProgress() },
        )
        // No stream error means the full list was stored and nothing more is needed.
        val error = failure ?: return
        // Without categories the partial list stays stored and the failure is recorded. It is
        // thrown only when nothing was imported: a list that broke after 1200 rows keeps them and
        // returns normally.
        if (categories.isEmpty()) {
            reportFailure(source, word, imported, error)
            if (imported == 0) {
                throw error
            }
        } else {
            Log.w("OnDemand", "${source.name}: $word list stopped after $imported; importing by category", error)
            statusState.value = OnDemandStatus(true, "Importing $word from ${source.name} by category\u2026")
            // failedCategories is handed to the category pass and read once it has been consumed;
            // the pass gets its own copy of the category list.
            val failedCategories = Ref.IntRef()
            val categoryPass = ImportSequenceLambda(
                ArrayList<Pair<String, Any?>>(categories), this, source, type, base, streamAction, failedCategories, Ref.IntRef(), word,
            )
            // Replaces the partial full-list result with items gathered category by category.
            @Suppress("UNCHECKED_CAST")
            val byCategory = database.replaceCatalog(
                source.id,
                type,
                categories,
                sequence<Any> { with(categoryPass) { invokeSuspend() } } as Sequence<Map<String, String>>,
            )
            // Example: the full list broke after 5000 rows and the category pass got 4200. The
            // full list is then fetched and stored once more, with that fetch's own errors
            // ignored, and the original break is still reported.
            if (byCategory < imported) {
                // The category pass got less than the broken full list; store the full list again.
                database.replaceCatalog(
                    source.id,
                    type,
                    categories,
                    streamItems("$base&action=$streamAction", source, {}, type) {},
                )
                reportFailure(source, word, imported, error)
            } else if (failedCategories.element > 0) {
                lastError = "${source.name}: imported ${String.format("", byCategory)} $word" +
                    ", but ${failedCategories.element} categories didn't finish. It will try again in an hour."
            }
        }
    }

    /**
     * Streams the rows of a list call one by one. A failure ends the
     * sequence and is handed to [onError]; the rows read so far stay.
     */
    internal fun streamItems(
        url: String,
        source: PlaylistSource,
        onError: (Throwable) -> Unit,
        type: VodKind,
        onItem: () -> Unit,
    ): Sequence<Map<String, String>> = sequence {
        // Rows lacking this id, or with it empty, are skipped and not counted.
        val idKey = if (type == VodKind.MOVIE) "stream_id" else "series_id"
        // Everything, including the request, runs on first iteration on the consumer's thread. Any
        // Throwable ends the sequence and goes to onError, and rows already yielded stay with the
        // consumer.
        try {
            val request = Request.Builder().url(url)
                .header("User-Agent", source.userAgent.ifBlank { DEFAULT_USER_AGENT })
                .build()
            client.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code}" }
                val body = response.body ?: error("Empty response")
                JsonReader(body.charStream()).use { reader ->
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Non-object entries in the top-level array are skipped without ending the
                        // list.
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                            reader.skipValue()
                            continue
                        }
                        val row = readStringMap(reader)
                        if (row[idKey].isNullOrEmpty()) continue
                        yield(row)
                        // Called only after the consumer has taken the row, so the count matches
                        // rows actually consumed.
                        onItem()
                    }
                    reader.endArray()
                }
            }
        } catch (e: Throwable) {
            onError(e)
        }
    }

    // Reads one flat JSON object; strings, numbers and booleans are kept as text.
    private fun readStringMap(reader: JsonReader): HashMap<String, String> {
        // Nested objects, arrays and nulls are skipped. {"stream_id": 12, "added": true, "info":
        // {}} becomes stream_id "12" and added "true", with numbers kept as written.
        val map = hashMapOf<String, String>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            when (reader.peek()) {
                JsonToken.STRING, JsonToken.NUMBER -> map[name] = reader.nextString()
                JsonToken.BOOLEAN -> map[name] = reader.nextBoolean().toString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return map
    }

    internal fun qualityRank(q: String): Int = when {
        q.contains("") -> 4
        q.contains("Full HD") -> 3
        q.contains("") -> 2
        q.contains("") -> 1
        else -> 0
    }

    companion object {
        /**
         * Trims, then form-encodes as UTF-8, so a space becomes "+" and a slash becomes "%2F".
         */
        fun encodeUrlComponent(value: String): String =
            URLEncoder.encode(value.trim(), "UTF-8")

        /**
         * One more [kind] item imported from [source]: every 500th updates the import status with the
         * count so far (what ImportProgressAction runs for each streamed item).
         */
        fun progress(counter: Ref.IntRef, importer: OnDemandImporter, kind: String, source: PlaylistSource) {
            // The counter belongs to the caller, and status text is produced only on multiples of
            // 500.
            counter.element++
            if (counter.element % 500 == 0) {
                importer.statusState.value = OnDemandStatus(
                    true,
                    "Importing $kind from ${source.name}" + "" + String.format("", counter.element),
                )
            }
        }

        /**
         * Sent when a source's own user agent is blank, by both fetchString and streamItems.
         */
        private const val DEFAULT_USER_AGENT =
            "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36"
    }
}
