/*
 * Reacts to lifecycle events for several screens, where kind picks the branch and sets how first,
 * second and third are cast. Kind 0 keeps a resource in a shared ref from ON_START to ON_STOP.
 * Kinds 1 to 3 set boolean flags and pause or resume a player, and kind 3 also resets auto-play
 * state after an external launch. Any other kind adds a provider when a target state is reached
 * and removes it when that state is left. The slot values must have the types the chosen branch
 * casts to, or the first event throws ClassCastException.
 */
package app.lifecycle

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.effect.PrivaViaStateReader

import app.playback.PlayerHost
import app.playback.RateSearcher

import app.autoplay.AutoNextController
import app.autoplay.OnResume

import app.ondemand.CatalogRepository
import app.ondemand.HomeReturnState

import app.provider.Provider
import app.provider.ProviderHost

import app.state.RestoreTarget

import g1.c0_2
import g1.d3_2
import g1.i1_2

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * [LifecycleEventObserver] shared by several screens. [kind] selects the behaviour and how
 * [first], [second] and [third] are read.
 */
class LifecycleObserverAdapter(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : LifecycleEventObserver {

    /**
     * Builds a kind 2 observer, placing the repository, the reprompt guard and the player host in
     * the slots in the order that branch reads them.
     */
    constructor(
        repository: CatalogRepository,
        effectScope: c0_2,
        dontRepromptUntilResume: i1_2<Boolean>,
        playerHost: PlayerHost,
    ) : this(repository, dontRepromptUntilResume, playerHost, 2)

    /**
     * Each event goes only to the branch for this instance's kind, and events that a branch does
     * not list do nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                // Creates the resource on ON_START and releases it on ON_STOP.
                val viewModel = first as PrivaViaActivities
                val scaleMotionEdge = second as Ref.ObjectRef<Any?>
                val requestCalibrate = third as (PrivaViaActivities) -> Any?
                when (event) {
                    // Each ON_START replaces the ref's value with a fresh result of the third
                    // slot's function, called with the first slot.
                    Lifecycle.Event.ON_START -> scaleMotionEdge.element = requestCalibrate(viewModel)
                    Lifecycle.Event.ON_STOP -> {
                        (scaleMotionEdge.element as PrivaViaStateReader?)?.release()
                        scaleMotionEdge.element = null
                    }
                    else -> {}
                }
            }
            1 -> {
                val playIntentPendingResume = first as d3_2<Boolean>
                val quickZoomOverlayLayer = second as i1_2<Boolean>
                val dontRepromptUntilResume = third as i1_2<Boolean>
                // The flag in the first slot is read only on ON_RESUME. When it is true, the
                // overlay flag turns on and the reprompt guard is cleared; otherwise nothing
                // changes.
                if (event == Lifecycle.Event.ON_RESUME && playIntentPendingResume.value) {
                    quickZoomOverlayLayer.value = true
                    dontRepromptUntilResume.value = false
                }
            }
            2 -> {
                val repository = first as CatalogRepository
                val dontRepromptUntilResume = second as i1_2<Boolean>
                val playerHost = third as PlayerHost
                when (event) {
                    // Pause and stop are handled the same way, so leaving the screen always clears
                    // the guard and cancels the repository's restore job, if it has one.
                    Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                        dontRepromptUntilResume.value = false
                        repository.homeScreenZidooReturnListRestoreJob?.cancel()
                        // runCatching swallows any exception from the player, so the pending
                        // restore value below is still copied.
                        runCatching { playerHost.pause() }
                        // RestoreTarget.current changes only when a pending value exists;
                        // otherwise it keeps its last value.
                        if (HomeReturnState.hasPending) {
                            RestoreTarget.current = HomeReturnState.pendingValue
                        }
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        // The guard is set only after the resume attempt, whether or not that
                        // attempt threw.
                        runCatching { playerHost.resume() }
                        dontRepromptUntilResume.value = true
                    }
                    else -> {}
                }
            }
            3 -> {
                val viewModel = first as AutoNextController
                val dontRepromptUntilResume = second as i1_2<Boolean>
                val playIntentPendingResume = third as i1_2<Boolean>
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        val tracker = viewModel.playbackTracker

                        // Only act when at least 500 ms have passed since externalLaunchTime
                        if (viewModel.awaitingExternalReturn && viewModel.externalLaunchTime != Long.MAX_VALUE && System.currentTimeMillis() - viewModel.externalLaunchTime >= 500L) {
                            // Both fields are cleared before the rest of the block runs, so a
                            // later ON_RESUME skips this block until awaitingExternalReturn is set
                            // again. A launch time of Long.MAX_VALUE never passes the check above.
                            viewModel.awaitingExternalReturn = false
                            viewModel.externalLaunchTime = 0L

                            // Stop streaming if active
                            if (viewModel.isStreaming) {
                                viewModel.streamer.stopStream()
                                viewModel.isStreaming = false
                            }

                            // While the Zidoo monitor runs, only the overlay is dismissed and the tracker keeps going.
                            if (RateSearcher.isZidooMonitorRunning()) {
                                Log.d("ExtPlaybackTracker", "Dismissed overlay only (Zidoo monitor still running)")
                            } else {
                                tracker.stop()
                            }

                            viewModel.overlayState.setVisible(false)

                            // Update state
                            viewModel.uiState.update { state ->
                                val updated = state.copy(
                                    isDirectAutoPlayFlow = false,
                                    showDirectAutoPlayOverlay = false,
                                    autoPlayDecided = false,
                                    externalPlayerOverlayVisible = false,
                                    directAutoPlayMessage = null
                                )
                                // When the copy equals the current state, the original instance is
                                // returned unchanged.
                                if (updated != state) updated else state
                            }

                            // Cancel any running reload job before starting a new one
                            viewModel.reloadJob?.cancel()
                            // The new job is kept in reloadJob, so the next qualifying resume can
                            // cancel it.
                            viewModel.reloadJob = viewModel.viewModelScope.launch {
                                viewModel.reload()
                            }
                        }

                        // This runs on every ON_RESUME, even when the 500 ms check above skipped
                        // the reset.
                        viewModel.onEvent(OnResume.INSTANCE)
                        // The guard is used up here: it sets the pending flag and is then cleared,
                        // so the next resume does nothing here unless the guard is set again.
                        if (dontRepromptUntilResume.value) {
                            playIntentPendingResume.value = true
                            dontRepromptUntilResume.value = false
                        }
                    }
                    Lifecycle.Event.ON_STOP -> {
                        viewModel.isScreenActive.value = false
                    }
                    else -> {}
                }
            }
            else -> {
                // Adds the provider once the given state is reached and removes it when leaving it.
                val host = first as ProviderHost
                val state = second as Lifecycle.State
                val provider = third as Provider
                val onInvalidate = host.onInvalidate
                val providers = host.providers
                // With state STARTED, ON_START adds the provider and ON_STOP removes it, and each
                // change is followed by onInvalidate. ON_DESTROY is tested before downFrom, so for
                // CREATED, whose downFrom event is ON_DESTROY, host.removeProvider runs in place
                // of the list removal.
                if (event == Lifecycle.Event.upTo(state)) {
                    providers.add(provider)
                    onInvalidate.run()
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    host.removeProvider(provider)
                } else if (event == Lifecycle.Event.downFrom(state)) {
                    providers.remove(provider)
                    onInvalidate.run()
                }
            }
        }
    }
}
