/*
 * Runs one of many short coroutine bodies, chosen by the integer kind given at construction,
 * against the object stored in clazz. The class is a suspend function of one argument, but the
 * argument is ignored, so a caller only fixes behaviour when it builds the instance. Several
 * branches wait a fixed delay and then trigger one action, others collect a flow and stay
 * suspended while it emits, and a few run a single call. Most branches return Unit, but kind 7 and
 * the fallback branch return a computed value.
 */
package app.player

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.media3.datasource.cache.SimpleCache
import autonext.AutoNextController2
import catalog.CatalogRepositoryImpl
import catalog.CatalogSnapshotProvider
import catalog.StateFilterFlow
import catalog.WorkoutBuilderViewModel
import com.sysalin.tv.MainActivity
import app.sync.CombinedFlow
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.LocalStoreAction
import external.ExternalPlaybackState
import app.playback.ExternalPlaybackTracker
import focus.requestFocusLater
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import legacy.LegacyFlutterStateRunner
import legacy.LegacyFlutterView
import app.recording.LiveTvRecScheduler
import app.recording.LiveTvRecorder
import markdown.MarkdownBlock
import model.TriggerSource
import okio.Buffer
import plugins.PluginCombineTransform
import app.ui.actions.PluginViewModel as PluginsViewModel
import screens.BookingAction
import screens.ContentReferenceNode
import screens.DebugMenuAdapter
import screens.MoviesRepository
import screens.MoviesTabLayout
import screens.NoSelectorBox
import screens.VideoMediaType
import services.ExploreGrid
import services.LightboxActivityViewModel
import services.SearchScreenState
import services.SyncBinding
import settings.SettingsViewModel
import app.sync.CollectionSyncService
import app.sync.HomeCatalogSettingsSyncService
import watchnext.WatchNextManager
import watchsync.ServiceWatchNextSync

/**
 * Coroutine bodies selected by [kind], each working on the object held in [clazz].
 */
class SuspendTask2(
    val kind: Int,
    val clazz: Any?,
    completion: kotlin.coroutines.Continuation<*>? = null,
) : suspend (Any?) -> Any? {

    /**
     * The argument p1 is never read; the result depends only on kind and clazz.
     */
    override suspend fun invoke(p1: Any?): Any? = invokeSuspend()

    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend(): Any? {
        // Kinds 0 to 28 are matched explicitly; any other value, including a negative one, goes to
        // the else branch.
        when (kind) {
            0 -> {
                val cache = clazz as SimpleCache
                PrerollClient.release(cache)
                return Unit
            }
            1 -> {
                val deferred = clazz as Deferred<*>
                // The awaited value is discarded; if the deferred failed, await rethrows that
                // failure out of this body.
                deferred.await()
                return Unit
            }
            2 -> {
                g1.b1.a(coroutineContext).k(FrameAction(23))
                try {
                    val targets = clazz as List<b2.z_2>
                    // Only the first target is used; an empty list throws
                    // IndexOutOfBoundsException, which the catch below ignores like any other
                    // Exception from this call.
                    targets[0].a()
                } catch (_: Exception) { }
                return Unit
            }
            3 -> {
                val animatable = clazz as Animatable<*, *>
                animatable.e(0f)
                Animatable.b(animatable, 1f, w.d_2.n(120, 2, w.w_2.c))
                return Unit
            }
            4 -> {
                val tracker = clazz as ExternalPlaybackTracker
                // Waits 8 seconds; if this coroutine is cancelled during the wait, none of the
                // reset below runs.
                kotlinx.coroutines.delay(8_000L)
                Log.d("ExtAutoNext", "stale-return watchdog fired: no ActivityResult after recovery -> clearing dead session")
                // Besides reset(), the state, session and observable activePlayback are set
                // directly so collectors of activePlayback see null.
                tracker.reset()
                tracker.state = ExternalPlaybackState.IDLE
                tracker.activeSession = null
                tracker.activePlayback.value = null
                return Unit
            }
            5 -> {
                val screen = clazz as LegacyFlutterView
                val runner = LegacyFlutterStateRunner(screen)
                g1.b1.a(coroutineContext).k(runner)
                return Unit
            }
            6 -> {
                val item = clazz as PluginsViewModel
                val plugin = item.pluginStore
                // Emits once every one of the four plugin flows has emitted, then again whenever
                // any of them changes, handing the latest values to the transform.
                val flow = kotlinx.coroutines.flow.combine(
                    plugin.pluginsEnabled, plugin.groupStreamsByRepository, plugin.repositories, plugin.scrapers,
                    PluginCombineTransform(5, null)
                )
                // collect does not return while the combined flow stays active.
                flow.collect(ValueCollector(item, 2))
                return Unit
            }
            7 -> {
                val buffer = clazz as Buffer
                // Unlike most branches, returns the Preferences parsed from the buffer.
                return PreferencesSerializer.readFrom(buffer)
            }
            8 -> {
                val repository = clazz as MoviesRepository
                // collectLatest cancels the handler still running for an older update when a newer
                // one arrives.
                repository.catalog.updates.collectLatest(CollectAction(22, repository, null))
                return Unit
            }
            9 -> {
                val vm = clazz as VideoMediaType
                vm.store.save("")
                return Unit
            }
            10 -> {
                val vm = clazz as ContentReferenceNode
                vm.lightboxViewModel.refresh(TriggerSource.AUTOMATIC)
                return Unit
            }
            11 -> {
                val map = clazz as Map<NoSelectorBox, b2.z_2>
                // getValue throws NoSuchElementException when the map has no Contributors entry.
                val focusTarget = map.getValue(NoSelectorBox.Contributors)
                requestFocusLater(2, focusTarget)
                return Unit
            }
            12 -> {
                val summary = clazz as MoviesTabLayout
                summary.viewModel.uiState.collectLatest(DebugMenuAdapter(0, summary, null))
                return Unit
            }
            13 -> {
                WatchNextManager.events.collect(ValueCollector(clazz as WatchNextManager, 8))
            }
            14 -> {
                // Waits 700 ms before clearing the status message.
                kotlinx.coroutines.delay(700L)
                val controller = clazz as AutoNextController2
                val uiFlow = controller.uiState
                // Compare-and-set loop: if another writer changes uiState between the read and
                // compareAndSet, the copy is rebuilt from the newer value, so their fields are
                // kept and only statusMessage becomes null.
                while (true) {
                    val current = uiFlow.value
                    if (uiFlow.compareAndSet(current, current.copy(statusMessage = null))) {
                        break
                    }
                }
                return Unit
            }
            15 -> {
                kotlinx.coroutines.delay(1500L)
                // Runs reconciliation once, 1.5 seconds after this coroutine starts.
                LiveTvRecorder.reconcileRecordings(clazz as LiveTvRecorder)
                return Unit
            }
            16 -> {
                val scheduler = clazz as LiveTvRecScheduler
                scheduler.load()
                val now = System.currentTimeMillis()
                // With now = 1000: startMs 2000 gets an alarm, startMs 500 that is not started is
                // launched at once, and any started booking gets an alarm whatever its startMs.
                for (booking in scheduler.schedules.value) {
                    if (booking.isStarted || booking.startMs >= now) {
                        scheduler.scheduleAlarm(booking)
                    } else {
                        // Start time already passed: run this booking right away.
                        scheduler.scope.launch(block = BookingAction(6, scheduler, booking, null))
                    }
                }
                val prefs = scheduler.schedules
                // The collector only gets the schedule list after it has been unchanged for 10
                // seconds, so a burst of edits leads to one call; this collect keeps the branch
                // suspended.
                prefs.debounce(10_000L).collect(ValueCollector(scheduler, 11))
                return Unit
            }
            17 -> {
                kotlinx.coroutines.delay(500L)
                val syncService = clazz as CollectionSyncService
                // Waits 500 ms before syncing.
                syncService.syncNow()
                return Unit
            }
            18 -> {
                kotlinx.coroutines.delay(500L)
                val syncService = clazz as HomeCatalogSettingsSyncService
                syncService.push("triggerPush")
                return Unit
            }
            19 -> {
                val view = clazz as MarkdownBlock
                // Runs the block on the Default dispatcher and suspends until it finishes.
                kotlinx.coroutines.withContext(Dispatchers.Default, LocalStoreAction(2, view, null))
                return Unit
            }
            20 -> {
                val activity = clazz as MainActivity
                val store = activity.experienceModeDataStore
                // The profile id is read as a Number and converted with toInt, so a non-numeric
                // value throws ClassCastException and a Long outside Int range is truncated.
                val profileId = (store.profileManager.activeProfileId.value as Number).toInt()
                // DataStore edit applies the transform as one atomic update and suspends until it
                // is written.
                store.dataStoreFactory.getDataStore(profileId, "experience_settings").edit(CollectAction(9, store, null))
                return Unit
            }
            21 -> {
                val node = clazz as q2.q0_2
                with(node.y) { node.invoke() }
                return Unit
            }
            22 -> {
                val state = clazz as LightboxActivityViewModel
                state.refresh(TriggerSource.AUTOMATIC)
                return Unit
            }
            23 -> {
                kotlinx.coroutines.delay(2000L)
                val grid = clazz as ExploreGrid
                // After 2 seconds, reloads only if reloadPending is still set; if the flag was
                // cleared meanwhile, nothing happens.
                if (grid.reloadPending) {
                    grid.reload()
                }
                return Unit
            }
            24 -> {
                // Waits 50 ms before recomputing the window columns.
                kotlinx.coroutines.delay(50L)
                val selected = clazz as SearchScreenState
                selected.updateWindowColumns()
                return Unit
            }
            25 -> {
                val update = (clazz as SyncBinding).controller
                // start is only called after awaitReady returns, so it never runs before the
                // controller is ready.
                update.awaitReady()
                update.start(TriggerSource.AUTOMATIC)
                return Unit
            }
            26 -> {
                val vm = clazz as SettingsViewModel
                // The refresh is awaited before isLoading is cleared; if it throws, the update
                // below is skipped and uiState keeps its previous loading and error values.
                vm.repository.refresh(true)
                val ref = vm.uiState
                while (true) {
                    val state = ref.value
                    val updated = state.copy(isLoading = false, errorMessage = null)
                    // Same retry pattern as kind 14: a failed compareAndSet means uiState changed,
                    // so the copy is rebuilt from the new value.
                    if (ref.compareAndSet(state, updated)) {
                        return Unit
                    }
                }
            }
            27 -> {
                val service = clazz as ServiceWatchNextSync
                // The cast throws if catalogRepository is not a CatalogRepositoryImpl.
                val catalogs = (service.catalogRepository as CatalogRepositoryImpl).catalogs
                val entries = service.historyStore.entries
                val settings = service.playerSettings
                val flows = arrayOf(
                    catalogs,
                    entries,
                    settings.watchNextEnabled,
                    settings.continueWatchingEnabled,
                    settings.nextUpEnabled,
                    settings.upcomingEnabled
                )
                val combined = CombinedFlow(flows, 6)
                // Each new combination of the six inputs cancels the handler still working on the
                // previous one.
                combined.collectLatest(DebugMenuAdapter(21, service, null))
                return Unit
            }
            28 -> {
                val creator = clazz as WorkoutBuilderViewModel
                // Refresh every 15 minutes, starting after the first wait.
                while (true) {
                    kotlinx.coroutines.delay(TimeUnit.MINUTES.toMillis(15L))
                    creator.refresh()
                }
            }
            else -> {
                val provider = clazz as CatalogSnapshotProvider
                val repository = provider.catalogRepository as CatalogRepositoryImpl
                // Returns the first catalogs value the filter lets through and stops collecting;
                // returns null if the flow completes without one.
                return StateFilterFlow(repository.catalogs, 0).firstOrNull()
            }
        }
    }
}
