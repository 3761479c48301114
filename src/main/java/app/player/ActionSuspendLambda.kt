/*
 * Runs one of many unrelated suspend jobs, picked by the integer kind, with target cast to
 * whatever type that job expects. Callers give a kind and a target, or just a suspend block, which
 * becomes kind 17, and then call run from a coroutine. The scope argument is never read. Several
 * kinds collect flows or loop forever, so their run returns only when the flow completes or the
 * coroutine is cancelled. A target that does not match its kind fails the cast at runtime.
 */
package app.player

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.platform.ViewConfiguration
import app.playback.PlayerHost
import auth.AuthManager
import auth.SessionStatusCollector
import buffers.ItemBuffer
import callbacks.FrameAction
import ixrivo.CatalogSource
import ixrivo.ContinuationSource
import com.sysalin.tv.data.local.FlowCollectorAdapter2
import com.sysalin.tv.data.local.FlowEmitLambda
import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.PlaybackPreferences
import com.sysalin.tv.data.local.PreferenceMigration as PreferenceWriter
import common.PreferenceDefaults
import effects.FadeTarget
import events.BufferingCollector
import events.CoroutineRunner2
import frames.FrameCallback
import state.FrameClocks
import frames.Snapshots
import app.lazylayout.f0_2
import handlers.ValueHandlerLambda
import interaction.AuthTarget
import interaction.MetaSource
import interaction.PlayerSession
import interaction.PreflightDelayJob
import interaction.RedrawTarget
import jobs.JobHolder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import login.AuthFlow
import model.RefreshTrigger
import app.playback3.AnimationSpecs
import motion.Animations
import app.playback3.AutoHideController
import app.playback3.ChatSession
import nodes.NodeLocals
import platform.PlatformLocals
import app.playback2.ProgressRepositoryImpl
import requests.ViewRequests
import scrolling.ScrollStepLambda
import settings.SettingsSync
import state.StateReader
import tasks.SyncTask

/** Suspend block whose work is chosen by [kind] and runs against the captured [target]. */
class ActionSuspendLambda(
    private val kind: Int,
    private val target: Any?,
) {
    /**
     * A plain block is stored as the target. Kind 17 casts it back, invokes it and drops its
     * result.
     */
    constructor(block: suspend () -> Any?) : this(17, block)

    /**
     * The suppression covers the function-type cast in kind 17, whose parameter and return types
     * cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(scope: Any?): Any? {
        // Kinds 1, 18, 19 and 23 hand their call's value back to the caller. Most other kinds end
        // in Unit, and kinds 2, 11, 13 and 16 return whatever collect yields. Any kind not listed,
        // negatives included, falls to the final MetaSource branch.
        return when (kind) {
            // If the deferred failed, await rethrows its exception here.
            0 -> {
                (target as Deferred<*>).await()
                Unit
            }
            // The waiting prefetch requests, run on the UI context.
            23 -> (target as foundation.PrefetchState).runPending()
            // first() suspends until the flow emits and then stops collecting. It throws
            // NoSuchElementException if the flow completes without a value.
            1 -> (target as PlayerHost).source.values.first()
            2 -> {
                val store = target as LocalStore
                store.repository.updates.collect(FlowCollectorAdapter2(store, 0))
            }
            3 -> {
                // Hands stored preferences that differ from the defaults to the importer; failures are ignored.
                try {
                    // Only the first snapshot of the data store is read, not later changes.
                    val preferences = (target as PreferenceWriter).legacy.dataStore.data.first()
                    // When the stored data equals the defaults, nothing is imported and migrated
                    // keeps its old value.
                    if (preferences != PreferenceDefaults.empty()) {
                        val writer = target as PreferenceWriter
                        writer.importer.importAll(writer.destination, preferences)
                        (target as PreferenceWriter).migrated = true
                    }
                } catch (e: Exception) {
                }
                Unit
            }
            4 -> {
                (target as f0_2).a(MutatePriority.Default, ScrollStepLambda(2, 0, null))
                Unit
            }
            5 -> {
                Animations.animateValue(
                    (target as FadeTarget).animation,
                    0f,
                    AnimationSpecs.springSpec(0f, 400f, 0.5f, 1),
                    true,
                    null,
                    8,
                )
                Unit
            }
            6 -> {
                val sync = target as SettingsSync
                // transformLatest restarts the inner transform on each update, and
                // distinctUntilChanged drops repeats. drop(1) skips the first distinct value,
                // which is the state present at start. debounce waits for 1500 ms without a new
                // value. For example, values at 0, 500 and 1200 ms give a single emission at about
                // 2700 ms.
                sync.repository.updates
                    .transformLatest(FlowEmitLambda(8, sync, null))
                    .distinctUntilChanged()
                    .drop(1)
                    .debounce(1500L)
                    .collect(FlowCollectorAdapter2(sync, 1))
                Unit
            }
            7 -> {
                (target as SyncTask).execute()
                Unit
            }
            8 -> {
                // coroutineScope returns only after the block and every child it launched have
                // finished.
                coroutineScope(ScopedSuspendLambda(11, target as JobHolder, null))
                Unit
            }
            9 -> {
                val runner = target as CoroutineRunner2
                // Each run gets a fresh buffer, so nothing carries over between runs.
                val buffer = ItemBuffer()
                runner.source.interactions.collect(BufferingCollector(buffer, runner))
                Unit
            }
            10 -> {
                AutoHideController.fadeTo(target as AutoHideController, 1f, AnimationSpecs.tweenSpec(200, 6, null))
                Unit
            }
            11 -> {
                val auth = target as AuthManager
                auth.client.sessionStatus.collect(SessionStatusCollector(auth))
            }
            12 -> {
                (target as AuthFlow).updateStatus("cancelled", "qr_login_cleared", null, null, null)
                Unit
            }
            13 -> {
                val progress = target as ProgressRepositoryImpl
                progress.events.collect(FlowCollectorAdapter2(progress, 6))
            }
            14 -> {
                ChatSession.start(target as ChatSession)
                Unit
            }
            15 -> {
                (target as ContinuationSource).source.refresh(RefreshTrigger.AUTOMATIC)
                Unit
            }
            16 -> {
                val catalog = target as CatalogSource
                catalog.profiles.updates.collect(FlowCollectorAdapter2(catalog, 8))
            }
            17 -> {
                (target as suspend () -> Any?).invoke()
                Unit
            }
            18 -> (target as PlaybackPreferences).preferences.first()
            19 -> (target as CompletableDeferred<*>).await()
            20 -> {
                // The delay length is read from the view configuration at this node on each run.
                val job = target as PreflightDelayJob
                val timeout = (NodeLocals.currentValue(job, PlatformLocals.viewSettings) as ViewConfiguration).timeoutMillis()
                delay(timeout)
                // If the coroutine is cancelled during the delay, onTimeout is never called. A
                // null callback is skipped.
                job.onTimeout?.invoke()
                Unit
            }
            21 -> {
                ViewRequests.requestVisible(target as AuthTarget, null)
                Unit
            }
            22 -> {
                // Waits for each signal, then redraws on the next frame, for as long as it runs.
                val session = target as PlayerSession
                // The loop has no exit. run ends only by cancellation or by receive throwing, for
                // example on a closed channel.
                session.signals?.receive()
                while (true) {
                    if (session.redrawable != null) {
                        val action = FrameAction(3)
                        FrameClocks.of(coroutineContext).awaitFrame(FrameCallback(0, action))
                        // redrawable is read again after the frame wait, because it may have
                        // become null in the meantime.
                        session.redrawable?.let { (it as RedrawTarget).redraw() }
                    }
                    session.signals?.receive()
                }
            }
            else -> {
                val source = target as MetaSource
                // collectLatest cancels a handler still running for the previous value when a
                // newer snapshot value arrives.
                Snapshots.observe(StateReader(source, 3)).collectLatest(ValueHandlerLambda(25, source, null))
                Unit
            }
        }
    }
}
