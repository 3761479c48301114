/*
 * Runs one small job per call, chosen by an integer id, by casting the captured objects and the
 * call argument to the types that job needs. The jobs include atomic UI-state writes, Watch Next
 * program publishing and pruning, cache and recording file cleanup, blocking HTTP calls,
 * preference removal and coroutine launches on other objects' scopes. Several state writes use a
 * compareAndSet retry loop, so a value written concurrently by another writer is reread before the
 * new state is stored. Pairing an id with objects of the wrong type fails at the cast with a
 * ClassCastException.
 */
package app.ui

import android.content.ContentUris
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import app.addons.ui.CatalogOrderItem
import app.addons.ui.CatalogOrderUiState
import app.addons.ui.HomeCatalogOrderViewModel
import app.channels.WatchNextUris
import app.collections.CollectionManagementViewModel
import app.collections.HomeViewModel
import app.di.AppComponent
import app.domain.playback.ExoPlaybackController
import app.home3.HomeUiState
import app.home3.buildContentKey
import app.home3.defaultCardWidth
import app.livetv.BusyGate
import app.metrics.AnalyticsStateHolder
import app.ondemand.CatalogRepository
import app.playback2.AccountRepository
import app.prefs.PreferencesEditor
import app.recording.LiveRecTvScheduler
import app.recording.LiveRecordingArtViewModel
import app.recording.LiveTvRecording
import app.recording.RecordingArt
import app.recording.RecordingSchedule
import app.session.SessionKeys
import app.settings.SettingEntry
import app.sidebar.ServiceComponent
import app.storage.StringStoreImpl
import app.ui.theme2.ChannelSink
import app.ui.theme2.ChannelState
import app.ui3.ModuleIds
import app.ui3.PlayerHost
import app.ui4.SortOptions
import backhandler.ServiceBinder
import app.player.ComposeErrors
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import ixrivo.CatalogRequest
import ixrivo.CatalogSource
import watchnext.ProgramBuilder
import watchnext.WatchNextEntry
import watchnext.WatchNextManager
import java.io.File
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

/**
 * Suspend block that runs one of several small jobs selected by [taskId].
 * Tasks built with only a [secondary] object take their other input from the invocation value.
 */
class SuspendTask(
    private val taskId: Int,
    private val primary: Any?,
    private val secondary: Any?
) : suspend (Any?) -> Any? {

    /**
     * Leaves primary null, so only ids whose branch never reads primary can use this form; casting
     * that null to a non-null type throws.
     */
    constructor(taskId: Int, secondary: Any?) : this(taskId, null, secondary)

    /**
     * The argument is read only by ids 0, 5, 11, 20, 21, 26 and 28; every other branch ignores it.
     * The generic casts are unchecked, so a wrong element type surfaces later, where an element is
     * used.
     */
    override suspend fun invoke(value: Any?): Any? {
        return when (taskId) {
            // The view model for this branch is read from secondary inside updateTmdbSettings, not
            // passed here.
            0 -> updateTmdbSettings(value as TmdbSettings)
            1 -> removeWatchProgressesFor(primary as WatchNextManager, secondary as String)
            2 -> publishAll(primary as List<WatchProgress>, secondary as WatchNextManager)
            3 -> publishProgress(primary as WatchNextManager, secondary as WatchProgress)
            4 -> refreshCatalog(primary as MutableState<Any?>, secondary as CatalogRepository)
            // The argument is the scope whose isActive check ends the body drain early.
            5 -> preloadBackground(value as CoroutineScope, secondary as Call)
            6 -> deleteFile(secondary as File)
            7 -> cleanTimeshift(secondary as ExoPlaybackController)
            8 -> deleteRecording(secondary as LiveTvRecording)
            9 -> scheduleRemoval(primary as LiveRecTvScheduler, secondary as RecordingSchedule)
            10 -> loadRecordingArt(primary as LiveRecordingArtViewModel, secondary as MutableState<Any?>)
            // Only stages the removal on the editor passed as the argument; this branch does not
            // commit or apply it.
            11 -> {
                (value as PreferencesEditor).remove((secondary as SettingEntry).key)
                Unit
            }
            12 -> fetchBody(primary as ServiceBinder, secondary as Request)
            13 -> onScreenChanged(primary as String, secondary as PlayerHost)
            14 -> {
                ModuleIds.apply(primary as MutableState<Any?>, secondary as MutableIntState)
                Unit
            }
            15 -> clampOption(primary as List<String>, secondary as MutableState<Any?>)
            // Passes the state's current value to the callback; a null or non-Boolean value fails
            // at the cast.
            16 -> {
                (primary as (Boolean) -> Unit).invoke((secondary as MutableState<Any?>).value as Boolean)
                Unit
            }
            17 -> saveString(primary as ServiceComponent, secondary as String)
            18 -> recordScreen(primary as View, secondary as String?)
            19 -> closeChannel(primary as MutableState<Any?>, secondary as ChannelSink)
            // The callback runs before the session key is removed from the editor given as the
            // argument.
            20 -> {
                (secondary as () -> Unit).invoke()
                (value as PreferencesEditor).remove(SessionKeys.key)
                Unit
            }
            21 -> updateCatalogOrder(value as Pair<List<CatalogOrderItem>, Boolean>, secondary as HomeCatalogOrderViewModel)
            22 -> {
                (primary as (List<String>) -> Unit).invoke(secondary as List<String>)
                Unit
            }
            23 -> launchAccountSync(primary as AccountRepository, secondary as String)
            // Ids 24 and 25 use the same CatalogSource json instance with the CatalogRequest
            // serializer, one to decode a string and one to encode a request.
            24 -> (primary as CatalogSource).json.decodeFromString(CatalogRequest.serializer(), secondary as String)
            25 -> (primary as CatalogSource).json.encodeToString(CatalogRequest.serializer(), secondary as CatalogRequest)
            26 -> applyFolderSelection(secondary as CollectionManagementViewModel, value as List<String>)
            27 -> (primary as OkHttpClient).newCall(secondary as Request).execute()
            // Executes the call synchronously on the calling coroutine's thread and returns the
            // raw Response without closing it.
            28 -> applyMetaWatched(secondary as HomeViewModel, value as Triple<Set<String>, Set<String>, List<MetaPreview>>)
            else -> clearPosterWidth(primary as HomeUiState, secondary as MutableState<Any?>)
        }
    }

    /**
     * Builds the new UI state only from the given settings, so the earlier state is overwritten as
     * a whole, not merged.
     */
    private fun updateTmdbSettings(settings: TmdbSettings) {
        val viewModel = secondary as TmdbSettingsViewModel
        val mutableUiState = viewModel.mutableUiState
        // The candidate does not depend on prev; the loop only repeats until compareAndSet lands,
        // which happens once no other write intervenes.
        while (true) {
            val prev = mutableUiState.value
            val next = TmdbSettingsUiState(
                settings.enabled,
                settings.modernHomeEnabled,
                settings.enrichContinueWatching,
                settings.language,
                settings.useArtwork,
                settings.useBasicInfo,
                settings.useDetails,
                settings.useCredits,
                settings.useProductions,
                settings.useNetworks,
                settings.useEpisodes,
                settings.useTrailers,
                settings.useMoreLikeThis,
                settings.useCollections
            )
            if (mutableUiState.compareAndSet(prev, next)) {
                return
            }
        }
    }

    /**
     * Removes the program from the provider first; if that throws, the cached entry stays and the
     * result is Unit, otherwise it is removeAll's Boolean.
     */
    private fun removeWatchProgressesFor(manager: WatchNextManager, id: String): Any {
        return try {
            manager.programBuilder.delete(id)
            // Removing from the key set view also removes the matching map entry, which makes the
            // next publish of this id count as new.
            manager.pendingById.keys.removeAll {
                it == id
            }
        } catch (_: Exception) {
            Unit
        }
    }

    /**
     * Prunes first, then publishes, so a program that dropped out of the list is deleted before
     * the remaining ones are refreshed.
     */
    private fun publishAll(list: List<WatchProgress>, manager: WatchNextManager): Any {
        return try {
            val progress = list.map {
                ProgramBuilder.idFor(it)
            }.toSet()
            // Programs that are no longer in the list get removed from the provider
            val progress2 = manager.programBuilder.ids() - progress
            // Each stale id gets its own try, so one failed delete does not stop the others, and
            // its cache entry is dropped even when the delete failed.
            for (id in progress2) {
                val programBuilder3 = manager.programBuilder
                try {
                    // A null row id means no provider row exists, so only the cache entry is
                    // cleared.
                    val valueOf = programBuilder3.findId(id)
                    if (valueOf != null) {
                        val withAppendedId = ContentUris.withAppendedId(WatchNextUris.CONTENT, valueOf)
                        programBuilder3.context.contentResolver.delete(withAppendedId, null, null)
                    }
                } catch (_: Exception) {
                }
                manager.pendingById.remove(id)
            }
            for (progress3 in list) {
                val programId = ProgramBuilder.idFor(progress3)
                val watchNextEntry = WatchNextEntry(
                    name = progress3.name,
                    position = progress3.position,
                    duration = progress3.duration,
                    poster = progress3.poster,
                    backdrop = progress3.backdrop,
                    season = progress3.season,
                    episode = progress3.episode
                )
                // The cache holds the last entry published per program id and is the baseline for
                // the change check below.
                val watchNextEntry2 = manager.pendingById[programId]
                // Republish only when something changed or the position moved by at least 2 seconds
                if (watchNextEntry2 == null ||
                    watchNextEntry2.name != watchNextEntry.name ||
                    watchNextEntry2.poster != watchNextEntry.poster ||
                    watchNextEntry2.backdrop != watchNextEntry.backdrop ||
                    watchNextEntry2.season != watchNextEntry.season ||
                    watchNextEntry2.episode != watchNextEntry.episode ||
                    watchNextEntry2.duration != watchNextEntry.duration ||
                    Math.abs(watchNextEntry2.position - watchNextEntry.position) >= 2000
                ) {
                    // Example: cached position 60000 and new position 61500 differ by 1500, so
                    // with equal other fields nothing is republished; 62000 differs by 2000 and is
                    // republished. The cache is updated only after publish returns.
                    val record = manager.programBuilder.toRecord(progress3)
                    manager.programBuilder.publish(record, programId)
                    manager.pendingById[programId] = watchNextEntry
                }
            }
            Unit
        } catch (e2: Exception) {
            // The result of this branch is Log.w's return value, not Unit.
            Log.w("TvRecommendation", "updateWatchNext failed", e2)
        }
    }

    /**
     * Publishes a single progress entry with the same change rule as publishAll, unless the shared
     * busy flag is set.
     */
    private fun publishProgress(manager: WatchNextManager, progress: WatchProgress) {
        // While busy, only the latest progress is held; a second call overwrites the first one.
        if (WatchNextManager.isBusy.value as Boolean) {
            manager.pendingProgress = progress
            return
        }
        try {
            val programId = ProgramBuilder.idFor(progress)
            val watchNextEntry = WatchNextEntry(
                name = progress.name,
                position = progress.position,
                duration = progress.duration,
                poster = progress.poster,
                backdrop = progress.backdrop,
                season = progress.season,
                episode = progress.episode
            )
            // Same 2000 ms position threshold as publishAll, against the same per-manager cache.
            val watchNextEntry2 = manager.pendingById[programId]
            if (watchNextEntry2 == null ||
                watchNextEntry2.name != watchNextEntry.name ||
                watchNextEntry2.poster != watchNextEntry.poster ||
                watchNextEntry2.backdrop != watchNextEntry.backdrop ||
                watchNextEntry2.season != watchNextEntry.season ||
                watchNextEntry2.episode != watchNextEntry.episode ||
                watchNextEntry2.duration != watchNextEntry.duration ||
                Math.abs(watchNextEntry2.position - watchNextEntry.position) >= 2000
            ) {
                val record = manager.programBuilder.toRecord(progress)
                manager.programBuilder.publish(record, programId)
                manager.pendingById[programId] = watchNextEntry
            }
        } catch (e2: Exception) {
            Log.w("TvRecommendation", "updateSingleWatchNextProgram failed", e2)
        }
    }

    /**
     * A null uid does nothing and leaves any earlier load running.
     */
    private fun refreshCatalog(uidState: MutableState<Any?>, repository: CatalogRepository) {
        val uid = uidState.value as String?
        if (uid != null) {
            // The previous load is cancelled before the new one is stored, so the repository keeps
            // one job reference at a time.
            repository.job?.cancel()
            repository.job = repository.viewModelScope.launch { repository.loadForUid(uid) }
        }
    }

    /**
     * Reads the whole response body into a scratch buffer that is then discarded; only the side
     * effect of reading it matters here.
     */
    private suspend fun preloadBackground(scope: CoroutineScope, call: Call) {
        try {
            // use closes the response even when the loop stops early because the scope was
            // cancelled.
            call.execute().use {
                if (it.isSuccessful) {
                    val byteStream = it.body?.byteStream()
                    // Bytes are overwritten on every read; with a null body the read expression
                    // yields -1 and the loop ends at once.
                    val bArr = ByteArray(16384)
                    // Drain the body while the scope is active so the response gets cached
                    while (scope.isActive && (byteStream?.read(bArr) ?: -1) != -1) {
                    }
                }
            }
        } catch (e2: Exception) {
            // Any failure, including an interrupted execute, is only logged, so the caller never
            // sees an exception.
            ComposeErrors.logMessage(
                "Preload background HTTP request cancelled or failed: ",
                e2.message,
                "StreamScreenViewModel"
            )
        }
    }

    /**
     * The Boolean from deleteRecursively, false when some files remain, is ignored.
     */
    private fun deleteFile(file: File) {
        try {
            file.deleteRecursively()
        } catch (th: Throwable) {
        }
    }

    private fun cleanTimeshift(cache: ExoPlaybackController) {
        try {
            // listFiles returns null for a missing or unreadable directory, which is turned into
            // an empty list here and for the controller's directory.
            val list = File(cache.context.getCacheDir(), "timeshift").listFiles()?.toList()
                ?: emptyList()
            val list2 = cache.dir.listFiles()?.toList() ?: emptyList()
            // Remove entries older than six hours
            for (file in list + list2) {
                // Example: a file last modified seven hours ago is below now minus 21600000 ms and
                // is removed with everything beneath it.
                if (file.lastModified() < System.currentTimeMillis() - 21600000L) {
                    file.deleteRecursively()
                }
            }
        } catch (th: Throwable) {
        }
    }

    private fun deleteRecording(recording: LiveTvRecording) {
        try {
            File(recording.dir).deleteRecursively()
        } catch (th: Throwable) {
        }
    }

    /**
     * Runs the removal in the scheduler's scope, not in the caller's.
     */
    private fun scheduleRemoval(scheduler: LiveRecTvScheduler, schedule: RecordingSchedule) {
        scheduler.scope.launch { LiveRecTvScheduler.removeSchedule(scheduler, schedule.id) }
    }

    private fun loadRecordingArt(viewModel: LiveRecordingArtViewModel, list: MutableState<Any?>) {
        val liveTvRecordings = list.value as List<LiveTvRecording>
        // Set.add returns true only for ids not already present, so the filter selects recordings
        // not yet being resolved and marks them in one step; a repeated call with the same list
        // launches nothing.
        val list2 = liveTvRecordings.filter { recording ->
            val set = viewModel.resolvingIds
            val x = recording.id

            set.add(x)
        }
        if (list2.isNotEmpty()) {
            viewModel.viewModelScope.launch {
                viewModel.resolveArt(list2)
            }
        }
        // The same add-as-filter rule on a second set, so art fetching is tracked separately from
        // resolution.
        val list3 = (list.value as List<LiveTvRecording>).filter { recording ->
            val set = viewModel.fetchedIds
            val x = recording.id

            set.add(x)
        }
        if (list3.isNotEmpty()) {
            val map = HashMap<String, RecordingArt>()
            for (liveTvRecording in list3) {
                val string = try {
                    // A read failure is treated like a missing entry.
                    viewModel.artPrefs.getString(liveTvRecording.id, null)
                } catch (th: Throwable) {
                    null
                }
                if (string != null) {
                    // Stored as "backdrop\nlogo"
                    val list4 = string.split('\n')
                    // Example: a stored "url\n" gives a backdrop and an empty second part, which
                    // takeIf turns into a null logo.
                    val recordingArt = RecordingArt(
                        backdropUrl = list4.getOrNull(0)?.takeIf {
                            it.isNotBlank()
                        },
                        logoUrl = list4.getOrNull(1)?.takeIf {
                            it.isNotBlank()
                        }
                    )
                    map[liveTvRecording.id] = recordingArt
                }
            }
            if (map.isNotEmpty()) {
                // Adding the maps lets cached art replace existing entries with the same id.
                viewModel.mutableLogos.value = viewModel.mutableLogos.value + map
            }
            // Runs even when nothing was cached, passing the possibly empty map of art already
            // found.
            viewModel.viewModelScope.launch {
                viewModel.loadLogos(list3, map)
            }
        }
    }

    /**
     * Returns the body text on success and throws for any unsuccessful status; a successful
     * response with no body yields an empty string.
     */
    private fun fetchBody(binder: ServiceBinder, request: Request): String {
        val response = binder.client.newCall(request).execute()
        response.use {
            // The body is read before the status checks so that use closes the response on every
            // path.
            val string = response.body?.string() ?: ""
            // A 404 also removes the stored "file_id" before the exception below is thrown.
            if (response.code == 404) {
                binder.prefs.edit().remove("file_id").apply()
            }
            if (!response.isSuccessful) {
                throw IllegalStateException(("HTTP " + response.code).toString())
            }
            return string
        }
    }

    /**
     * Example: "stream/abc" releases an active player but sets the gate to false; "player/abc"
     * releases and sets it to true; other routes only clear the gate.
     */
    private fun onScreenChanged(route: String, host: PlayerHost) {
        if (route.startsWith("player/") || route.startsWith("stream/")) {
            val playerStateHolder = (host as AppComponent).playback.get()
            if (playerStateHolder.controller != null) {
                playerStateHolder.release()
            }
        }
        BusyGate.busy.value = route.startsWith("player/")
    }

    private fun saveString(component: ServiceComponent, value: String) {
        (component.store as StringStoreImpl).save(value)
    }

    private fun clampOption(options: List<String>, state: MutableState<Any?>) {
        val defaults = SortOptions.options
        if (!options.contains(state.value as String?)) {
            state.value = "all"
        }
    }

    private fun recordScreen(view: View, screen: String?) {
        val rootView = view.rootView
        // The holder is stored on the root view's tag, so every view under the same root shares
        // one holder, created on first use.
        var tag = rootView.getTag(R.id.metricsStateHolder)
        if (tag == null) {
            tag = AnalyticsStateHolder()
            rootView.setTag(R.id.metricsStateHolder, tag)
        }
        val analyticsStateHolder = tag as AnalyticsStateHolder
        // A null screen, or a holder with no analytics, records nothing.
        if (screen != null) {
            analyticsStateHolder.analytics?.putState("Screen", screen)
        }
    }

    private fun closeChannel(loading: MutableState<Any?>, sink: ChannelSink) {
        // The loading flag is cleared before the closed state is sent to the sink.
        loading.value = false
        sink.send(ChannelState.Closed)
    }

    private fun updateCatalogOrder(
        pair: Pair<List<CatalogOrderItem>, Boolean>,
        viewModel: HomeCatalogOrderViewModel
    ) {
        val list = pair.first
        val followAddons = pair.second
        // Only keys of enabled items are kept; the order of the list is not reflected in this set.
        viewModel.keys = list.filter { it.isEnabled }.map { it.key }.toSet()
        val mutableUiState = viewModel.mutableUiState
        while (true) {
            val prev = mutableUiState.value
            // The new state is built only from the pair, so a concurrent change is overwritten,
            // not merged.
            val next = CatalogOrderUiState(list, false, followAddons)
            if (mutableUiState.compareAndSet(prev, next)) {
                return
            }
        }
    }

    private fun launchAccountSync(repository: AccountRepository, value: String) {
        repository.scope.launch {
            repository.sync(value)
        }
    }

    private fun applyFolderSelection(viewModel: CollectionManagementViewModel, list: List<String>) {
        val state = viewModel.mutableUiState
        while (true) {
            val prev = state.value
            // Copying from prev keeps every other field; on a lost race the copy is rebuilt from
            // the newer value.
            val next = prev.copy(section = list, isLoading = false)
            if (state.compareAndSet(prev, next)) {
                return
            }
        }
    }

    private fun applyMetaWatched(viewModel: HomeViewModel, triple: Triple<Set<String>, Set<String>, List<MetaPreview>>) {
        val set = triple.first
        val set2 = triple.second
        val list = triple.third
        // Example: a preview with id "x" and apiType "tv" maps to true if "x" is in the second
        // set; an unknown apiType always maps to false.
        val linkedHashMap = LinkedHashMap<String, Boolean>()
        for (metaPreview in list) {
            linkedHashMap[buildContentKey(metaPreview.id, metaPreview.apiType)] =
                when (metaPreview.apiType) {
                    "movie" -> set.contains(metaPreview.id)
                    "series", "tv" -> set2.contains(metaPreview.id)
                    else -> false
                }
        }
        val stateFlow = viewModel.uiState
        while (true) {
            val current = stateFlow.value
            // When the maps are equal, the current object is written back unchanged, so observers
            // that compare state see no change.
            val candidate = if (current.movieWatchedStatus != linkedHashMap) current.copy(movieWatchedStatus = linkedHashMap) else current

            if (stateFlow.compareAndSet(current, candidate)) {
                break
            }
        }
        // Called after the loop, so it runs against state that already holds the new map.
        viewModel.refreshFlags()
    }

    private fun clearPosterWidth(state: HomeUiState, target: MutableState<Any?>) {
        // While loading is true the target keeps its value; otherwise it is set to null.
        if (!state.loading) {
            val cardWidth = defaultCardWidth
            target.value = null
        }
    }
}
