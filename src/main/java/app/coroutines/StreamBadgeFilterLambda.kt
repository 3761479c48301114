/*
 * Top-level suspend helpers, each of which runs one coroutine step by delegating to the objects
 * passed in. These steps cover touch-event collection, player flag and playback persistence,
 * mutex-guarded blocks, lifecycle-gated flow collection, seek and swipe animations, gesture loops,
 * detail-screen lookups, concurrent provider dispatch and debrid stream resolution. The functions
 * keep no state of their own. Any ordering comes from the locks, lifecycle checks or target
 * comparisons inside each function.
 */
package app.coroutines

import androidx.lifecycle.Lifecycle
import app.gestures.GestureOptions
import app.gestures.GestureTarget
import app.input.PointerScope
import app.library.ActionDto
import app.library.DispatchRequest
import app.library.ProviderStep
import app.playback.LastPlaybackDiagnostics
import app.playback3.AnimationSpecs
import app.playback3.Animations
import app.playback3.ExclusiveRunner
import app.playback3.SeekSuspendLambda
import app.playback3.SeekTransition
import app.playback3.SeekableState
import app.playback3.SwipeSpec
import app.playback3.SwipeState
import app.player.FlagIds
import app.player.PlayerViewModel2
import app.screens.ScreenKey
import app.screens.motion.FractionLambda
import app.ui.detail.DetailViewModel
import app.ui3.SuspendTaskLambda
import app.util.DebridStreamResolver
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope

internal suspend fun CoroutineScope.collectTouchEvents(channel: TouchEventChannel) {
    try {
        // The previous event is read before suspending on receive, so the handler gets both the
        // last event and the newly received one.
        while (isActive) {
            val current = channel.lastEvent
            val event = channel.eventChannel.receive()
            TouchEventChannel.handleEvent(channel, current, event)
        }
    } finally {
        // This runs on normal exit, cancellation or a failure in receive or the handler, so the
        // channel never keeps a reference to a finished job.
        channel.job = null
    }
}


internal suspend fun applyFlagSettings(vm: PlayerViewModel2, ref: String, flags: Map<String, Boolean>, settings: PlaybackSettings) {
    // Only the subtitle config and enabled flag are taken from the settings, together with the
    // view model's own sourceKey.
    FlagIds.applyFlags(vm, ref, flags, settings.subtitleConfig, settings.enabled, vm.sourceKey)
}


internal suspend fun persistLastPlayback(vm: PlayerViewModel2, diag: LastPlaybackDiagnostics) {
    // A failed save is swallowed and nothing is returned, so callers cannot tell whether the
    // diagnostics were stored.
    runCatching {
        vm.localStore.saveLastPlayback(diag)
    }
}


internal suspend fun withMutexLock(mutex: Mutex, block: SwitchedSuspendLambda) {
    mutex.withLock {
        // The block runs in a child scope while the lock is held, so the lock is released only
        // after the block and every coroutine it launched have finished.
        coroutineScope { block() }
    }
}


internal suspend fun collectFlagState(sourceFlow: Flow<*>, state: ProduceStateScope<Any?>, receiver: Lifecycle, context: CoroutineContext) {
    val block = SwitchedSuspendLambda(context, sourceFlow, state, null, 9)
    // The block is built first but is never started when the lifecycle is already destroyed.
    if (receiver.currentState == Lifecycle.State.DESTROYED) return
    coroutineScope(SwitchedSuspendLambda(receiver, block, null))
}


internal suspend fun CoroutineScope.animateTransitionTo(controller: SeekableState, target: ScreenKey, transition: SeekTransition) {
    if (controller.targetState.value != target) {
        // A different target is handed to the seek lambda under the controller's mutex. If there
        // is no seek transition, nothing happens.
        val seeking = controller.seekTransition ?: return
        ExclusiveRunner.run(controller.mutex, SeekSuspendLambda(seeking, controller, target, null))
    } else {
        // The duration is converted from nanoseconds to milliseconds. For example, 300000000 ns
        // gives 300 ms, and at fraction 0.5 the spec gets 150 ms, so the time left scales with how
        // far the fraction is from 0.
        val durationMillis = transition.durationNanos.value.toLong() / 1000000
        val fraction = controller.fraction.floatValue
        val spec = AnimationSpecs.durationSpec((controller.fraction.floatValue * durationMillis).toInt())
        Animations.animate(fraction, 0.0f, spec, FractionLambda(this, controller, target, 0))
    }
}


/**
 * The return type is Nothing, so this only ends by cancellation or an exception.
 */
internal suspend fun PointerScope.runGestureLoop(onGesture: Function1<Any?, Any?>, target: GestureTarget, options: GestureOptions): Nothing =
    coroutineScope(GestureLoopLambda(this, onGesture, target, options, null, 8))


@Suppress("UNCHECKED_CAST")
internal suspend fun settleSwipe(target: Any?, state: SwipeState, specState: MutableState<Any?>, callbackState: MutableState<Any?>) {
    // If the state is already settled at the target, there is no animation and no callback.
    if (target == state.settledState.value) return
    SwipeState.animateTo(state, target, specState.value as SwipeSpec)
    // The callback is read after the animation ends, so it gets the value the state settled on.
    val callback = callbackState.value as ((Any?) -> Unit)?
    callback?.invoke(state.currentValue())
}


internal suspend fun deleteOrFetchWatch(viewModel: DetailViewModel, meta: Meta, progress: Map<*, *>, watched: Set<*>) {
    val next = viewModel.findNextToWatch(meta, progress, watched)
    viewModel.showNextToWatch(next)
}


internal suspend fun resolveMetaTitle(viewModel: DetailViewModel, metaId: String, metaType: ContentType, settings: TmdbSettings): Any? {
    val repo = viewModel.metaRepository
    // Only the language from the TMDB settings is passed to the lookup.
    return repo.fetchMeta(metaId, metaType, settings.language)
}


internal suspend fun awaitAllProviders(uiScope: CoroutineScope, providers: Collection<ProviderStep>, candidate: ActionDto, args: DispatchRequest): List<Any?> {
    // One deferred is started per provider in uiScope rather than the caller's scope, and all of
    // them run at once.
    val promises = providers.map { step ->
        uiScope.async(block = SuspendTaskLambda(step, candidate, args, null, 3))
    }
    val resolved = promises.awaitAll()
    // Results keep the provider order with nulls dropped, so outputs A, null, B become [A, B].
    return resolved.filterNotNull()
}


internal suspend fun resolveWithDebrid(task: DebridStreamResolver, stream: Stream, candidate: Int?, cb: Int?): Any? {
    return task.resolve(stream, candidate, cb)
}
