/*
 * Dispatches each collected value to one branch picked by kind, which casts target, and usually
 * the value, to the type that branch expects and then updates it. Kinds 0 to 17 have their own
 * handlers, and any other kind falls to the scrolling analytics branch. Some branches ignore the
 * value and treat each emission only as a trigger to reread state held by target.
 */
package app.player

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import app.compose2.DriveSyncManager
import app.compose2.DriveSyncState
import app.details.MetaDetailsViewModel
import app.domain.playback.ExoPlaybackController
import app.domain.playback.LivePlaybackState
import app.home3.CatalogRefresher
import app.home3.HomeViewModel
import app.livetv2.LiveTvSettings
import app.locals.RenderLocals
import app.playback2.SyncState
import app.playback2.WatchStateSnapshot
import app.profile.ProfileChangeAdd
import app.profile.ProfileChangeAddAlt
import app.profile.ProfileChangeRemove
import app.profile.ProfileChangeRemoveAlt
import app.progress.PlaybackProgress
import app.progress.PlaybackProgressTracker
import app.recording.LiveTvRecScheduler
import app.recording.LiveTvRecorder
import app.render.HazeRenderer
import haze.ScreenState
import app.search.SearchViewModel
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.state.CacheStore
import app.tracking.HazeAreaHolder
import app.ui.SupportersViewModel
import app.ui.actions.ActionSink
import app.ui.actions.ProfileSource
import app.ui.compose.FilterState
import watchnext.WatchNextManager
import com.sysalin.tv.domain.model.PrivaViaSettings
import com.sysalin.tv.domain.model.MembershipOverviewState
import haze.HazeRegistry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import androidx.compose.foundation.interaction.PressInteraction

/**
 * Shared FlowCollector; [kind] selects the handler that is applied to [target].
 */
class EmitCollector(
    val target: Any,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val b = target
        when (kind) {
            0 -> {
                val state = value as HomeSelectionState
                val vm = b as DetailsController
                val prevSelection = vm.currentSelection
                // Clears only when a different selection was already held: with previous A and new
                // B it clears, while a first emission (previous null) or a repeat of A does not.
                if (prevSelection != null && prevSelection != state.selection) vm.clearSelection()
                vm.currentSelection = state.selection
                vm.selectionState = state
                // Called after both fields are assigned, so the update sees the new selection and
                // state.
                DetailsController.updateState(vm, state)
            }
            1 -> {
                // Lifecycle.State is ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so
                // this cleanup runs only for CREATED or lower, never while the screen is started
                // or resumed.
                if ((value as Lifecycle.State) <= Lifecycle.State.CREATED) {
                    val ls = b as ScreenState
                    val area = ls.hazeState.currentArea()
                    if (area != null) { (HazeRegistry.currentValue(ls, RenderLocals.renderer) as HazeRenderer).release(area) }
                    ls.hazeState.areaState.value = null
                }
            }
            2 -> {
                val p = value as ProfileSource
                val t = b as ActionSink
                // When only enabled entries are shown, disabled scrapers are dropped before the
                // state copy.
                val scrapers = if (t.showEnabledOnly()) p.scrapers.filter { it.enabled } else p.scrapers
                // update applies the copy atomically and reruns the lambda if the state changed
                // concurrently.
                t.state.update { s ->
                    s.copy(p.repositories, p.installedPlugins, p.pluginStates, scrapers)
                }
            }
            3 -> {
                val e = value as Any
                val ct = b as CacheStore
                // Add events store the event itself and remove events remove their addition; any
                // type not listed is ignored because this when has no else branch.
                when (e) {
                    is ProfileChangeAdd -> ct.add(e)
                    is ProfileChangeRemove -> ct.remove(e.addition)
                    is ProfileChangeAddAlt -> ct.add(e)
                    is ProfileChangeRemoveAlt -> ct.remove(e.addition)
                    is PressInteraction.Press -> ct.add(e)
                    is PressInteraction.Release -> ct.remove(e.addition)
                    is PressInteraction.Cancel -> ct.remove(e.addition)
                }
            }
            4 -> {
                val newValue = value
                val focusController = b as FilterState
                focusController.value = newValue
            }
            5 -> {
                val nextKeys = value as Set<*>
                (b as SearchViewModel).selectedKeys.value = nextKeys
            }
            6 -> {
                val msg = value as String
                val ctx = b as Context
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
            }
            7 -> {
                val ov = value as MembershipOverviewState
                (b as SupportersViewModel).mutableOverview.update { s -> s.copy(membershipOverview = ov) }
            }
            8 -> {
                // Pending items are published only on a false emission.
                if (!(value as Boolean)) {
                    (b as WatchNextManager).publishPending()
                }
            }
            9 -> {
                val el = value as Boolean
                val controller = b as ExoPlaybackController
                // Each guard returns early: no player, a false emission, autoplay off, media
                // already pending or a load error all leave playback untouched.
                if (controller.player == null) return
                if (!el) return
                val needsCreate = controller.autoPlayEnabled && controller.pendingMedia.value == null && controller.loadError.value == null
                if (!needsCreate) return
                // Starts only when nothing is loaded yet and a stream URL exists; a non-null
                // currentMedia skips it.
                if ((controller.playbackState.value as LivePlaybackState).currentMedia == null && controller.streamUrl != null) {
                    controller.startPlayback()
                }
            }
            10 -> {
                val newSettings = value as LiveTvSettings
                (b as LiveTvRecorder).settings = newSettings
            }
            11 -> {
                val scheduler = b as LiveTvRecScheduler
                val devicesValue = scheduler.devices.value
                // The emitted value is ignored; any emission reschedules while at least one device
                // is known.
                if ((devicesValue as Collection<*>).isNotEmpty()) {
                    scheduler.reschedule()
                }
            }
            12 -> {
                val payload = value as PlaybackProgress
                val tracker = b as PlaybackProgressTracker
                // Progress emitted after the tracker is stopped is dropped.
                if (!tracker.stopped) {
                    tracker.record(payload)
                }
            }
            13 -> {
                // The value is unused; each emission triggers a sync only if signed in, auto-sync
                // is on and no sync is already running.
                val driveState = (b as DriveSyncManager).syncState.value as DriveSyncState
                if (driveState.isSignedIn && driveState.autoSyncEnabled && !b.isSyncing) {
                    b.sync(false)
                }
            }
            14 -> {
                val result = value as LoadResult
                val repo = b as SyncState
                // lastSuccess keeps the most recent non-empty success, so an empty success or a
                // failure leaves the previous one in place.
                if (result is LoadSuccess && (result.items as Collection<*>).isNotEmpty()) {
                    repo.lastSuccess = result
                }
                // Replaced on every result: entryCount 3 becomes 4, and hasCompletedScrape resets
                // to false.
                repo.snapshot.update { current ->
                    WatchStateSnapshot(
                        result = result,
                        entryCount = current.entryCount + 1,
                        hasCompletedScrape = false
                    )
                }
            }
            15 -> {
                val settings = value as PrivaViaSettings
                (b as MetaDetailsViewModel).privaViaSettings = settings
            }
            16 -> {
                val hasNetwork = value as Boolean
                if (hasNetwork) {
                    val block = b as Function0<*>
                    block.invoke()
                }
            }
            17 -> {
                val vm = b as HomeViewModel
                // The value is unused; with catalogs present, an elapsedRealtime timestamp, a
                // monotonic clock counted from boot, is stored before refreshing.
                if (vm.catalogs.isEmpty()) return
                vm.lastRefreshAt = SystemClock.elapsedRealtime()
                CatalogRefresher.refresh(vm, 2)
            }
            else -> {
                // Records the scroll flag as the string "true" or "false" under HomeScrolling;
                // nothing happens when the holder has no reporter.
                val scrolling = value as Boolean
                val analytics = (b as HazeAreaHolder).reporter
                analytics?.setKey("HomeScrolling", scrolling.toString())
            }
        }
    }
}
