/*
 * Runs one of several small coroutine jobs, picked by an integer task id that is fixed when the
 * object is built. The object is itself a suspending function of a CoroutineScope, so callers pass
 * it wherever such a block is expected and get back whatever that job returns. `invoke` switches
 * on the id and casts `first` and `second` to the types that job needs. The jobs share no state
 * through this class; each one only touches the objects handed in. A wrong pairing of id and
 * arguments fails with a ClassCastException at the cast.
 */
package app.ui

import app.player.SettingsEditLambda as Flow_IO
import app.player.PlaybackJob
import app.player.SuspendAction
import android.content.Context
import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.ListSettingsEntity.LibrarySettings as SettingsSnapshot
import com.sysalin.tv.data.local.StoreTask
import com.sysalin.tv.data.local.ValueCollector
import app.livetv.FetchResult
import app.livetv.RepositoryTask
import app.livetv2.LiveChannel as ChannelItem
import app.livetv2.PlaylistSource as LiveChannelSource
import app.livetv2.PlaylistSource
import app.livetv2.Reminder
import g1.i1_2
import g1.p1_2
import app.ondemand.CatalogRepository
import app.ondemand.OnDemandImporter
import app.ondemand.VodGroupEntry
import coil3.ImageLoader
import app.domain.playback.ExoPlaybackController
import app.recording.LiveTvRecScheduler
import app.recording.Notice as NoticeItem
import app.recording.Notices
import app.recording.RecordingSchedule
import catalog.sync.worker.ChannelStoreProvider
import update.UpdateChannel as UpdatePrefs
import update.UpdateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.livetv2.LiveTvSettings
import app.tmdb.CatalogRowBuilder as TmdbSearchSource
import app.ui3.ChannelViewModel
import app.ui3.LibraryViewModel
import app.ui3.PlaybackAction
import app.library.CacheMode
import app.library.LibraryUiState.Provider as WatchProgressRepository
import app.library.WatchSyncResult
import app.ui4.SharedHelpers.executeSuspend
import p9.SearchLambda
import p9.TraktDataSource
import app.privavia.ImageLoaderScope
import app.privavia.PrivaViaAuthScope
import app.privavia.PrivaViaSyncRepository
import discovery.ServerCheckException
import discovery.httpCode
import discovery.reason
import app.account.ServerConnectionViewModel
import app.addons.ui.AddonRepository
import app.addons.ui.AddonManagerUiState as AddonUiState
import app.playback2.MetaRepository
import y.j2_2
import y.r1_2
import coil3.request.ImageRequest
import java.util.concurrent.CancellationException

/**
 * The two untyped slots hold each job's inputs; which types they must have is set by the branch
 * for `taskId`, and some jobs use only `second`.
 */
class TaskLambda(
    private val taskId: Int,
    private val first: Any?,
    private val second: Any?,
) : suspend (CoroutineScope) -> Any? {

    /**
     * For jobs that need only one input: `first` stays null and the value goes in `second`.
     */
    constructor(
        taskId: Int,
        second: Any?,
    ) : this(taskId, null, second)

    /**
     * Fixes the id to 22, the branch that loads the lists through `repository` with the given
     * fetch function.
     */
    constructor(
        repository: TraktDataSource,
        fetch: Function1<*, *>,
    ) : this(22, repository, fetch)

    /**
     * Returns Unit for jobs run only for their side effects, and a real value for ids 2, 4, 10,
     * 18, 22 and 23.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (taskId) {
            0 -> {
                val viewModel = first as TraktViewModel
                val settings = second as SettingsSnapshot
                val dataStore = viewModel.settingsDataStore
                // The settings are written on the store's own dispatcher and this call waits for
                // it, so the UI state below changes only after the write has completed.
                executeSuspend(dataStore.dispatcher, StoreTask(23, dataStore, settings, null))
                viewModel.mutableUiState.update { current -> current.copy(settings = settings) }
                return Unit
            }

            1 -> {
                val viewModel = first as OnDemandImporter
                val playlistId = second as String
                // Waits half a second before the sync, which then rebuilds the index for that
                // playlist.
                delay(500L)
                viewModel.syncPlaylist(playlistId, reindex = true)
                return Unit
            }

            2 -> {
                val repository = first as CatalogRepository
                val sourceFlow = second as FetchResult
                // `first` with a predicate suspends until the flow emits a matching value; if the
                // flow completes without one, it throws NoSuchElementException.
                return (repository.flowSource as MetaRepository).watchLists(
                    sourceFlow.providerId,
                    sourceFlow.profileId,
                    sourceFlow.item.id,
                ).first(SuspendAction(2, 22, null))
            }

            3 -> {
                val store = first as CatalogRepository
                val repository = store.repository
                val entries = second as List<VodGroupEntry>
                // Example: entries A (visible), and B (hidden, named "Kids" with default
                // "Children") give hidden {B}, order [A, B] and renamed {B to "Kids"}.
                val hiddenUids = entries.filterNot { entry -> entry.visible }.map { entry -> entry.uid }.toSet()
                val orderedUids = entries.map { entry -> entry.uid }
                // Names that are blank or equal to the default are left out, so only real renames
                // are stored.
                val renamedTitles = entries
                    .filter { entry -> entry.name.isNotBlank() && entry.name != entry.defaultName }
                    .associate { entry -> entry.uid to entry.name }
                // Both writes run one after another on the repository dispatcher, and each is
                // awaited, so `reloadGroups` reads the saved visibility, order, names and sort
                // values.
                executeSuspend(repository.dispatcher, Flow_IO(repository, hiddenUids, orderedUids, renamedTitles, null))
                // Only entries with a non-null sort value go into this map; the rest keep whatever
                // the repository already has.
                executeSuspend(repository.dispatcher, RepositoryTask(5, repository, entries.mapNotNull { entry -> entry.sort?.let { entry.uid to it } }.toMap(), null))
                store.reloadGroups()
                return Unit
            }

            4 -> {
                val loader = first as ImageLoader
                val request = second as ImageRequest
                // Returns Coil's result for the request, success or error, for the caller to
                // inspect.
                return loader.execute(request)
            }

            5 -> {
                val controller = first as ExoPlaybackController
                val player = second as ExoPlayer
                // Timeline: a first check at 2.5 s allows a fallback; if it finds a picture, a
                // stricter check follows at 7 s. If either check reports the picture missing, the
                // stream is restarted.
                delay(2_500L)
                // A second, later check is made before the stream is restarted.
                if (!controller.isPictureMissing(player, allowFallback = true)) {
                    delay(4_500L)
                    if (!controller.isPictureMissing(player, allowFallback = false)) return Unit
                }
                Log.w("LiveTvPlayback", "No picture after moving the video; restarting the stream")
                // A catch-up stream is one with a catch-up title set. Only such a stream is sought
                // back to its old position after the restart; a live stream starts from the live
                // point.
                val catchup = controller.state.value.catchupTitle != null
                val position = player.currentPosition
                // Stop and prepare reload the current media item. `userPaused` is cleared so the
                // restart is not treated as a pause by the user.
                player.stop()
                controller.userPaused = false
                player.prepare()
                if (catchup && position > 0) player.seekTo(position)
                player.playWhenReady = true
                return Unit
            }

            6 -> {
                val scheduler = first as LiveTvRecScheduler
                val schedule = second as RecordingSchedule
                // The schedule is stopped with a message saying it was missed.
                val message = "\"${schedule.title}\" was missed (the box was off or asleep)"
                scheduler.stopRecording(schedule, message)
                return Unit
            }

            7 -> {
                val channelStore = (first as ChannelStoreProvider).get()
                val reminder = second as Reminder
                // The reminder is found by channel key and start time, so removal depends on both
                // matching the stored values.
                channelStore.removeReminder(reminder.channelKey, reminder.startMs)
                return Unit
            }

            8 -> {
                val updateRepository = (first as UpdateViewModel).updateRepository
                val contentTag = second as String
                // The tag is handed to the repository job on the repository dispatcher, and this
                // call waits for it to finish.
                executeSuspend(updateRepository.dispatcher, RepositoryTask(17, contentTag, updateRepository, null))
                return Unit
            }

            9 -> {
                val refresh = first as UpdateViewModel
                val updated = second as UpdatePrefs
                val updateRepository = refresh.updateRepository
                // The preferences are saved and awaited before the forced check, so the check runs
                // after the save has finished; the in-app installer is turned off for this check.
                executeSuspend(updateRepository.dispatcher, RepositoryTask(18, updateRepository, updated, null))
                refresh.checkForUpdates(forceCheck = true, allowInAppInstaller = false)
                return Unit
            }

            10 -> {
                val query = first as String
                // A blank query returns an empty list without any network call; other queries are
                // trimmed before the search.
                if (query.isBlank()) return emptyList<Any>()
                val result = (second as TmdbSearchSource).api.searchCompanies("YOUR_TMDB_API_KEY", query.trim())
                // A missing body or a missing results list both give an empty list.
                return result.body?.results ?: emptyList<Any>()
            }

            11 -> {
                // Exits at once when no notice is showing.
                val shownNotice = (second as i1_2<*>).value as NoticeItem? ?: return Unit
                // Longer notices stay on screen a little longer.
                delay(if (shownNotice.text.length > 60) 6_000L else 4_000L)
                val current = Notices.noticeState
                // The notice is cleared only if it is still the one shown, so a newer notice
                // posted during the wait stays on screen.
                if (current.value == shownNotice) current.value = null
                return Unit
            }

            12 -> {
                val selected = first as ChannelItem
                val endedCatchup = second as i1_2<ChannelItem?>
                // If a value is already set, there is a 200 ms pause before the new channel
                // replaces it.
                if (endedCatchup.value != null) delay(200L)
                endedCatchup.value = selected
                return Unit
            }

            13 -> {
                val repository = (first as LibraryViewModel).repository
                val source = second as LiveChannelSource
                repository.saveSource(source)
                return Unit
            }

            14 -> {
                val importer = first as LibraryViewModel
                val loaded = second as PlaylistSource
                importer.repository.savePlaylist(loaded)
                // The playlist is saved first. A playlist that is disabled, does not import VOD,
                // or is Xtream makes the general on-demand start run; any other playlist has its
                // streams imported by id.
                if (!loaded.enabled || !loaded.importVod || loaded.isXtream) importer.onDemand.start()
                else importer.onDemand.importStreams(loaded.id)
                return Unit
            }

            15 -> {
                val channelViewModel = second as ChannelViewModel
                val screenState = channelViewModel.screenState
                val repository = channelViewModel.repository
                // Suspends until the user state emits once.
                val channels = repository.userState.userState.first()
                // A group chosen already is never overwritten. Otherwise the last group is
                // restored only when the setting to remember it is on, else the selection stays
                // null.
                if (screenState.selected.value == null) {
                    val prefs = repository.store.settings.value
                    screenState.selected.value = if (prefs.rememberLastGroup) channels.lastGroupId else null
                }
                return Unit
            }

            16 -> {
                val repository = first as ChannelViewModel
                val visibleGroups = second as ArrayList<String>
                // The first visible group is passed as the start group with index 0, so the list
                // must not be empty: `first()` throws NoSuchElementException on an empty list.
                repository.repository.startFavoritesStream(visibleGroups.first(), 0, visibleGroups)
                return Unit
            }

            17 -> {
                val repository = first as ChannelViewModel
                val action = second as PlaybackAction
                repository.repository.startProfileStream(action)
                return Unit
            }

            18 -> {
                val backend = first as WatchProgressRepository
                val cacheMode = second as CacheMode
                // Returns null on success and a result that pairs the source key with the error on
                // failure.
                try {
                    backend.syncWith(cacheMode)
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Throwable) {
                    return WatchSyncResult(backend.sourceKey, error)
                }
                return null
            }

            19 -> {
                val target = first as j2_2
                val valueState = second as p1_2
                target.a(r1_2.Default, PlaybackJob(5, target, valueState, null))
                return Unit
            }

            20 -> {
                val activity = first as MainActivity
                val noticeDataStore = activity.authSessionNoticeDataStore
                // `collect` suspends for as long as the notice flow keeps emitting, so this job
                // returns only when the flow completes or the coroutine is cancelled.
                noticeDataStore.noticeFlow.collect(ValueCollector(second as Context, activity, 7))
                return Unit
            }

            21 -> {
                val activity = first as MainActivity
                // Like task 20, this collects session events for the life of the coroutine,
                // handing each one to a collector built with the activity and the live TV
                // settings.
                activity.authManager.sessionEvents.collect(ValueCollector(activity, second as LiveTvSettings, 8))
                return Unit
            }

            22 -> {
                val repository = first as TraktDataSource
                val response = repository.fetchLists(second as Function1<*, *>)
                // A failed HTTP status is raised as an IllegalStateException. Its message is built
                // from the status code and the localized load-error string.
                if (!response.raw.isSuccessful) {
                    error(repository.errorMessage(response.raw.code(), repository.string(R.string.collections_editor_error_load_trakt_lists)))
                }
                // Items without a list are dropped. The like count of each item is kept with its
                // collection.
                return response.body.orEmpty().mapNotNull { item ->
                    item.list?.let { repository.toCollection(it, item.likeCount) }
                }
            }

            23 -> {
                val query = first as String
                val repository = second as TraktDataSource
                // A blank query gives an empty list without a request.
                if (query.isBlank()) return emptyList<Any>()
                val response = repository.fetchLists(SearchLambda(repository, query, null, 1))
                if (!response.raw.isSuccessful) {
                    error(repository.errorMessage(response.raw.code(), repository.string(R.string.collections_editor_error_search_trakt_lists)))
                }
                return response.body.orEmpty().mapNotNull { item ->
                    if (!item.type.equals("list", ignoreCase = true)) return@mapNotNull null
                    item.list?.let { repository.toCollection(it, null) }
                }
            }

            24 -> {
                try {
                    (first as ImageLoaderScope).syncRepository.withAuth(second as PrivaViaAuthScope, SuspendAction<app.privavia.PrivaViaSyncSnapshot, Pair<app.privavia.PrivaViaSyncSnapshot, Any?>>(2, 26, null))
                } catch (ignored: Exception) {
                    // Failures are deliberately ignored here.
                }
                return Unit
            }

            25 -> {
                val syncRepository = first as PrivaViaSyncRepository
                val cacheMode = second as CacheMode
                // The cache mode is passed on to the sync repository as an intent.
                syncRepository.submitIntent(cacheMode)
                return Unit
            }

            26 -> {
                val viewModel = first as ServerConnectionViewModel
                // Marks a test as running and clears any server or error left from an earlier test
                // before discovery starts.
                viewModel.mutableUiState.update { current ->
                    current.copy(isTesting = true, testedServer = null, errorMessage = null)
                }
                val result = viewModel.discoveryService.discover(second as String)
                result.exceptionOrNull()?.let { error ->
                    viewModel.mutableUiState.update { current ->
                        val context = viewModel.context
                        // Any error that is not a ServerCheckException shows the generic
                        // connection message.
                        val failure = error as? ServerCheckException
                        val message = if (failure == null) {
                            context.getString(R.string.custom_server_error_connection)
                        } else {
                            // Branches follow the declaration order of the failure reasons.
                            when (failure.reason.ordinal) {
                                0 -> context.getString(R.string.custom_server_error_invalid_url)
                                1 -> context.getString(
                                    if (viewModel.mutableUiState.value.activeServer.isCustom) {
                                        R.string.custom_server_error_official_available
                                    } else {
                                        R.string.custom_server_error_official_active
                                    },
                                )
                                2 -> context.getString(R.string.custom_server_error_connection)
                                // A missing HTTP code is shown as 0.
                                3 -> context.getString(R.string.custom_server_error_http, failure.httpCode ?: 0)
                                4 -> context.getString(R.string.custom_server_error_response_too_large)
                                5 -> context.getString(R.string.custom_server_error_invalid_document)
                                6 -> context.getString(R.string.custom_server_error_version)
                                7 -> context.getString(R.string.custom_server_error_service)
                                8 -> context.getString(R.string.custom_server_error_not_self_hosted)
                                9 -> context.getString(R.string.custom_server_error_missing_configuration)
                                10 -> context.getString(R.string.custom_server_error_no_auth)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        current.copy(isTesting = false, errorMessage = message)
                    }
                    return Unit
                }
                // Reached only when the result has no exception, so `getOrThrow` returns the
                // configuration here.
                val configuration = result.getOrThrow()
                viewModel.mutableUiState.update { current ->
                    current.copy(isTesting = false, testedServer = configuration)
                }
                return Unit
            }

            27 -> {
                val viewModel = first as ServerConnectionViewModel
                val configuration = second as () -> Boolean
                val applicationContext = viewModel.context
                // A failure at any step below resets `isApplying` and shows its own message. The
                // session is cleared before the new server is saved, and a failed clear stops the
                // job before saving.
                viewModel.mutableUiState.update { current -> current.copy(isApplying = true, errorMessage = null) }
                val cleared = viewModel.authManager.clearSession()
                if (cleared.isFailure) {
                    viewModel.mutableUiState.update { current ->
                        current.copy(isApplying = false, errorMessage = applicationContext.getString(R.string.custom_server_session_clear_failed))
                    }
                    return Unit
                }
                // The callback saves the configuration and returns false on failure. The restart
                // is attempted only after both steps succeed.
                if (!configuration()) {
                    viewModel.mutableUiState.update { current ->
                        current.copy(isApplying = false, errorMessage = applicationContext.getString(R.string.custom_server_save_failed))
                    }
                    return Unit
                }
                // Reaching the next line means the restart did not take place.
                viewModel.appRestarter.restart()
                viewModel.mutableUiState.update { current ->
                    current.copy(isApplying = false, errorMessage = applicationContext.getString(R.string.custom_server_restart_failed))
                }
                return Unit
            }

            28 -> {
                val repository = first as AddonRepository
                val uiState = second as i1_2<*>
                // The message is cleared 3.2 s later only if one was showing when the job started;
                // the clear also resets the error flag.
                if ((uiState.value as AddonUiState).transientMessage != null) {
                    delay(3_200L)
                    repository.mutableUiState.update { current -> current.copy(transientMessage = null, transientMessageIsError = false) }
                }
                return Unit
            }

            else -> {
                val target = first as String
                val shown = second as i1_2<String>
                // When the shown value differs from the target, it is set to the target after a 5
                // s wait. The value is not checked again after the wait, so the target is written
                // even if the value changed meanwhile.
                if (shown.value != target) {
                    delay(5_000L)
                    shown.value = target
                }
                return Unit
            }
        }
    }
}
