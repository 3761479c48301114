/*
 * Runs one of many unrelated suspend tasks in a single coroutine class, picking the task by the
 * integer dispatchOrder and reading its two inputs from taskLabel and executionBlock. Callers use
 * it as a two-argument function: invoke builds a fresh copy through create, which for some tasks
 * puts the first argument into taskLabel, then starts invokeSuspend on that copy. invokeSuspend
 * either writes task 8's preferences directly or starts runTask with this object as its
 * continuation, and returns runTask's result when resumed. The label field tracks that
 * start/resume state, except in task 8, where it holds the value to store.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.RippleNode
import androidx.datastore.preferences.core.MutablePreferences
import callbacks.TapCallback
import coil3.decode.DataSource
import coil3.request.ImageRequest
import collectors.StateCollector
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.data.local.FlowCollectorAdapter2
import com.sysalin.tv.data.local.PlaybackPreferences
import datastore.InitializerScope
import datastore.MessageActor
import datastore.MigrationRunner
import datastore.StoreState
import foundation.ContextHolder
import foundation.PrefetchState
import frames.FrameCallback
import imageloader.ImageLoaderImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import network.NetworkFetcher
import coil3.network.NetworkResponse
import nodes.NodeHandle
import platform.CompositionContexts
import platform.TextInputSessions
import platform.ViewStateObserver
import app.player.ActionSuspendLambda
import app.player.BufferHelper
import player.MetaPredicate
import player.ParentalWarning
import app.player.PlayerViewModel2
import app.player.SortComparator2
import player.showParentalGuide
import pointer.PointerScope
import ripple.RippleAnimation
import ripple.RippleInteractionCollector
import runtime.FrameCallbackAdapter
import runtime.FrameClocks
import runtime.RecomposerCore
import runtime.SnapshotObserver
import scrolling.ScrollHelpers
import selection.TextFieldSelection
import sync.SyncLogLambda as CatalogSource
import sync.CatalogSyncManager
import sync.DebugLogger
import sync.RefreshLaunchLambda
import sync.SyncResult
import textinput.CursorBlinker
import textinput.InputSessionOwner
import textinput.TextInputHandler
import textinput.TextInputService
import tracking.RefreshIntent
import tracking.TrackingRefreshLambda
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationSpec
import coil3.fetch.SourceFetchResult
import androidx.compose.foundation.MutatePriority

/**
 * dispatchOrder is fixed per instance. taskLabel is the task's first input, which create may
 * replace with the invoke argument. executionBlock is the second input. The arity 2 given to
 * SuspendLambda matches the two invoke parameters.
 */
internal class MultiTaskLambda(
    @JvmField val dispatchOrder: Int,
    @JvmField var taskLabel: Any?,
    @JvmField val executionBlock: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    // Resume state; task 8 carries the value it stores here instead.
    @JvmField
    var label: Int = 0

    /**
     * Leaves taskLabel null for tasks that get it from the invoke argument in create (0, 5, 6, 14,
     * 17, 22) or that never read it (13, 16).
     */
    constructor(dispatchOrder: Int, executionBlock: Any?, completion: Continuation<Any?>?) :
        this(dispatchOrder, null, executionBlock, completion)

    /**
     * Fixes the task to 23. The classifier may be null, in which case task 23 yields null without
     * calling the function.
     */
    constructor(classifier: TextClassifier?, function: Function2<*, *, *>, completion: Continuation<Any?>?) :
        this(23, classifier, function, completion)

    /**
     * Builds task 8, which keeps the value to save in label rather than a resume state.
     */
    constructor(store: ChannelOrderStore, value: Int, completion: Continuation<Any?>?) :
        this(8, null, store, completion) {
        // Runs after the primary constructor has set label to 0. Task 8 returns before the label
        // check in invokeSuspend, so the value is never read as a state.
        label = value
    }

    /**
     * Each invoke goes through here, so the receiver acts as a template and the copy does the
     * work. Tasks 0, 5, 6, 8, 14, 17 and 22 take the invoke argument as taskLabel. The long list
     * keeps the stored taskLabel and ignores the argument, and 13 and 16 ignore both. Any
     * dispatchOrder not listed becomes 29; for example 30 maps to 29, and runTask's else branch
     * handles both.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // An unchecked cast, needed because the new instance must be built with a
        // Continuation<Any?>.
        val continuation = completion as Continuation<Any?>
        val task = when (dispatchOrder) {
            0 -> MultiTaskLambda(0, executionBlock, continuation).also { it.taskLabel = value }
            // These tasks get all their inputs at construction, so the invoke argument is dropped.
            1, 2, 3, 4, 7, 9, 10, 11, 12, 15, 18, 19, 20, 21, 24, 25, 26, 27, 28 ->
                MultiTaskLambda(dispatchOrder, taskLabel, executionBlock, continuation)
            5, 6, 14, 17, 22 ->
                MultiTaskLambda(dispatchOrder, executionBlock, continuation).also { it.taskLabel = value }
            // Passes label on so the copy still carries the index that invokeSuspend will write.
            8 -> MultiTaskLambda(executionBlock as ChannelOrderStore, label, continuation).also { it.taskLabel = value }
            13, 16 -> MultiTaskLambda(dispatchOrder, executionBlock, continuation)
            23 -> MultiTaskLambda(taskLabel as TextClassifier?, executionBlock as Function2<*, *, *>, continuation)
            else -> MultiTaskLambda(29, taskLabel, executionBlock, continuation)
        }
        return task as Continuation<Unit>
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // p2 is the caller's continuation. The value returned is either the task's result or the
        // coroutine suspension marker from startCoroutineUninterceptedOrReturn.
        return (create(p1, p2 as Continuation<*>) as MultiTaskLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Task 8 never suspends, so it skips the resume-state handling entirely.
        if (dispatchOrder == 8) {
            // Rethrows a failure passed in before any preference is touched.
            result.getOrThrow()
            // create stored the invoke argument here, so the caller must pass the
            // MutablePreferences being edited.
            val preferences = taskLabel as MutablePreferences
            val store = executionBlock as ChannelOrderStore
            // Writes the saved index and the flag in the same edit, so both land in one
            // preferences update.
            preferences.set(store.savedIndexKey, label)
            preferences.set(store.savedFlagKey, true)
            return Unit
        }
        // The task runs as a suspend body whose completion is this continuation,
        // so a later resume only hands back the body's result.
        return when (label) {
            // The first entry sets label to 1 before starting, so a later resume lands in branch
            // 1. If runTask finishes without suspending, its value is returned directly from here.
            0 -> {
                result.getOrThrow()
                label = 1
                (::runTask).startCoroutineUninterceptedOrReturn(this)
            }
            // Reached on resume after runTask suspended. getOrThrow returns runTask's final value
            // or rethrows its exception to the caller.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    private suspend fun runTask(): Any? {
        return when (dispatchOrder) {
            0 -> {
                // Task 0 reads events until the scope stops being active. Both thresholds are
                // converted to pixels again for every event, so each event uses the current
                // density.
                val processor = executionBlock as DragEventProcessor
                val scope = taskLabel as CoroutineScope
                try {
                    while (scope.coroutineContext.isActive) {
                        // receive suspends until the next event. Cancellation while waiting throws
                        // here and leaves through the finally block.
                        val event = processor.events.receive()
                        val start = processor.density.toPx(DragDefaults.startThreshold)
                        val end = processor.density.toPx(DragDefaults.endThreshold)
                        val scrollLogic = processor.scrollLogic
                        DragEventProcessor.processEvent(processor, scrollLogic, event, start, end)
                    }
                } finally {
                    // Cleared whether the loop ends by cancellation, by an exception or by the
                    // scope going inactive.
                    processor.processingJob = null
                }
                Unit
            }

            // Task 1 runs the executionBlock scroll function at UserInput priority.
            1 -> {
                (taskLabel as ScrollableNode).scrollLogic.scroll(
                    MutatePriority.UserInput,
                    executionBlock as Function2<*, *, *>
                )
                Unit
            }

            2 -> {
                val event = taskLabel as OffsetEvent
                // Task 2 negates both axes when the event is reversed.
                val sign = if (event.reversed) -1.0f else 1.0f
                val scrollLogic = (executionBlock as ScrollableContainerNode).scrollLogic
                // The offset packs x in the high and y in the low 32 bits.
                val offset = event.offset
                // Example: an offset of x 3f and y -2f with reversed set unpacks to -3f and 2f.
                val x = Float.fromBits((offset shr 32).toInt()) * sign
                val y = Float.fromBits((offset and 0xffffffffL).toInt()) * sign
                // The mask on y is needed because toLong sign-extends a negative Int. The raw bits
                // of -2f form a negative Int, and without the mask they would overwrite the x
                // half.
                val scaled = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                scrollLogic.scrollByOffset(scaled, false)
                Unit
            }

            // join returns normally even when the joined job was cancelled, so finish still runs.
            // join throws only if this coroutine is itself cancelled.
            3 -> {
                (taskLabel as Job).join()
                (executionBlock as FlingTracker).finish()
                Unit
            }

            4 -> {
                val viewModel = taskLabel as PlayerViewModel2
                // Task 4 looks up the guide for the id in executionBlock. If there is none, the UI
                // state is left untouched.
                val guide = viewModel.parentalGuideRepository.getGuide(executionBlock as String) ?: return Unit
                val context = viewModel.context
                val uiState = viewModel.uiState
                val labels = mapOf(
                    "nudity" to context.getString(R.string.parental_nudity),
                    "violence" to context.getString(R.string.parental_violence),
                    "profanity" to context.getString(R.string.parental_profanity),
                    "alcohol" to context.getString(R.string.parental_alcohol),
                    "frightening" to context.getString(R.string.parental_frightening)
                )
                val severityOrder = mapOf("severe" to 0, "moderate" to 1, "mild" to 2)
                val warnings = listOfNotNull(
                    guide.nudity?.let { "nudity" to it },
                    guide.violence?.let { "violence" to it },
                    guide.profanity?.let { "profanity" to it },
                    guide.alcohol?.let { "alcohol" to it },
                    guide.frightening?.let { "frightening" to it }
                ).sortedWith(SortComparator2(severityOrder, 0)).map { (key, severity) ->
                    val severityLabel = when (severity.lowercase()) {
                        "severe" -> context.getString(R.string.parental_severity_severe)
                        "moderate" -> context.getString(R.string.parental_severity_moderate)
                        "mild" -> context.getString(R.string.parental_severity_mild)
                        else -> severity
                    }
                    // A category with no entry in labels falls back to its key.
                    ParentalWarning(labels[key] ?: key, severityLabel)
                }.take(5)
                // Replaces the warnings even when the new list is empty.
                uiState.update { it.copy(parentalWarnings = warnings) }
                // Reads the state after the update, so the guide is shown only if playback is
                // running at that point.
                if (uiState.value.isPlaying) {
                    showParentalGuide(viewModel)
                }
                Unit
            }

            // Task 5 refreshes every 90 seconds. The first refresh happens after 90 seconds, not
            // immediately, and delay throws on cancellation to end the loop.
            5 -> {
                val scope = taskLabel as CoroutineScope
                val viewModel = executionBlock as PlayerViewModel2
                while (scope.isActive) {
                    delay(90000L)
                    BufferHelper.refresh(viewModel)
                }
                Unit
            }

            6 -> {
                val scope = taskLabel as CoroutineScope
                val node = executionBlock as RippleNode
                // Suspends until the interaction flow ends or the coroutine is cancelled. The
                // scope is handed to the collector.
                node.interactionSource.interactions.collect(RippleInteractionCollector(node, scope, 0))
                Unit
            }

            7 -> {
                // Task 7 fades the ripple alpha to 0 with the given spec and suspends until the
                // animation ends or is interrupted.
                val animation = (taskLabel as RippleAnimation).alphaAnimation as Animatable<Float, AnimationVector1D>
                animation.animateTo(0.0f, executionBlock as AnimationSpec<Float>)
                Unit
            }

            9 -> {
                (taskLabel as Flow<*>).collect(StateCollector(executionBlock as SnapshotObserver, 2))
                Unit
            }

            // Task 10 returns the image loader's result as the coroutine's result.
            10 -> (taskLabel as ImageLoaderImpl).execute(executionBlock as ImageRequest, 0)

            11 -> {
                ScrollHelpers.dispatch(taskLabel as NodeHandle, executionBlock as GestureRequest)
                Unit
            }

            12 -> {
                val scope = taskLabel as PointerScope
                val onTap = TapCallback(executionBlock as TextFieldSelection, 1)
                val onPress = TapGestures.noPress
                // Task 12 runs the tap gesture detection inside a child coroutineScope, with the
                // selection's tap callback and no press handler.
                coroutineScope(TapGestureLambda(scope, null, null, onPress, onTap, null))
                Unit
            }

            13 -> {
                val activity = executionBlock as MainActivity
                val intent: RefreshIntent
                // The invalidation flag is consumed once: the first run after it is set uses
                // INVALIDATED and clears it, and later runs use AUTOMATIC.
                if (activity.pendingInvalidation) {
                    activity.pendingInvalidation = false
                    intent = RefreshIntent.INVALIDATED
                } else {
                    intent = RefreshIntent.AUTOMATIC
                }
                val coordinator = activity.trackingProgressRefreshCoordinator
                // Inside supervisorScope, a failing child does not cancel its siblings.
                supervisorScope(TrackingRefreshLambda(coordinator, intent, null))
                Unit
            }

            14 -> {
                // Task 14 runs the migrations list against the initializer scope that create took
                // from the invoke argument.
                MigrationRunner.runMigrations(executionBlock as List<Any?>, taskLabel as InitializerScope)
                Unit
            }

            // Task 15 calls the stored function with the state's current value and returns its
            // result.
            15 -> (taskLabel as suspend (Any?) -> Any?).invoke((executionBlock as StoreState).value)

            16 -> {
                val actor = executionBlock as MessageActor
                // Throws IllegalStateException if the pending counter is not positive when the
                // task starts.
                check((actor.remainingMessages.delegate as AtomicInteger).get() > 0)
                // Handles one message per pass, then decrements the counter. Starting at 3 with no
                // increments in between, three messages are consumed and the loop stops at 0.
                // ensureActive throws before each receive if the actor's scope is cancelled.
                do {
                    actor.scope.ensureActive()
                    actor.consumeMessage(actor.messageQueue.receive())
                } while ((actor.remainingMessages.delegate as AtomicInteger).decrementAndGet() != 0)
                Unit
            }

            17 -> {
                val fetcher = executionBlock as NetworkFetcher
                val response = taskLabel as NetworkResponse
                // Task 17 fails with IllegalStateException when the response has no body.
                val body = response.body ?: throw IllegalStateException("body == null")
                val imageSource = NetworkFetcher.readBody(fetcher, body)
                // The MIME type is resolved from the URL and the Content-Type header, and the
                // result is marked as coming from the network.
                val mimeType = NetworkFetcher.resolveMimeType(fetcher.url, response.headers.get("Content-Type"))
                SourceFetchResult(imageSource, mimeType, DataSource.NETWORK)
            }

            18 -> {
                // Task 18 waits for the next frame on this coroutine's frame clock before
                // subscribing. A null event flow ends the task with Unit.
                FrameClocks.frameClockOf(context).withFrame(FrameCallbackAdapter(0, FrameCallback(21, null)))
                val flow = (taskLabel as TextInputService).textInputEvents() ?: return Unit
                flow.collect(FlowCollectorAdapter2(executionBlock as TextInputHandler, 5))
            }

            19 -> {
                val blinker = executionBlock as CursorBlinker
                (taskLabel as Job?)?.cancelAndJoin()
                try {
                    blinker.cursorAlpha.set(1.0f)
                    if (!blinker.blinkEnabled) {
                        // With blinking off, the cursor stays fully visible until cancellation.
                        awaitCancellation()
                    }
                    // Toggle the cursor every 500 ms until cancelled.
                    while (true) {
                        // For example, the cursor is visible at 0 ms, hidden at 500 ms and visible
                        // again at 1000 ms.
                        delay(500L)
                        blinker.cursorAlpha.set(0.0f)
                        delay(500L)
                        blinker.cursorAlpha.set(1.0f)
                    }
                } finally {
                    // Hides the cursor whenever the task ends, including on cancellation.
                    blinker.cursorAlpha.set(0.0f)
                }
            }

            // Task 20 runs a text input session and returns its result.
            20 -> TextInputSessions.runSession(taskLabel as InputSessionOwner, executionBlock as SessionRequest)

            21 -> {
                (taskLabel as ChannelOrderStore).updates.distinctUntilChanged()
                    .collect(FlowCollectorAdapter2(executionBlock as CatalogSyncManager, 7))
                Unit
            }

            22 -> {
                val logger = executionBlock as DebugLogger
                val event = taskLabel as SyncResult
                // Task 22 runs CatalogSource on Dispatchers.IO and waits for it to finish.
                withContext(Dispatchers.IO, CatalogSource(logger, event, null, 0))
                if (event.hasChanges()) {
                    // The refresh is launched in the logger's scope and not awaited, so this task
                    // returns without waiting for it.
                    logger.scope.launch(block = RefreshLaunchLambda(1, null, logger))
                }
                Unit
            }

            23 -> {
                val classifier = taskLabel as TextClassifier?
                if (classifier != null) {
                    (executionBlock as suspend (TextClassifier) -> Any?).invoke(classifier)
                } else {
                    null
                }
            }

            // Collecting a StateFlow never completes normally, so task 24 ends only by
            // cancellation or an exception.
            24 -> (taskLabel as StateFlow<*>).collect(FlowCollectorAdapter2(executionBlock as ViewStateObserver, 9))

            25 -> {
                val recomposer = taskLabel as RecomposerCore
                val view = executionBlock as View
                try {
                    // Task 25 suspends until the recomposer state satisfies the predicate.
                    recomposer.stateFlow.first(MetaPredicate(2, 1, null))
                } finally {
                    // The identity check clears the tag only while it still points at this
                    // recomposer, so a newer recomposer set on the view is kept.
                    if (CompositionContexts.findCompositionContext(view) === recomposer) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
                Unit
            }

            26 -> {
                (taskLabel as PlaybackPreferences).changes.distinctUntilChanged()
                    .collect(FlowCollectorAdapter2(executionBlock as SysalinApplication, 10))
                Unit
            }

            27 -> {
                (taskLabel as MutableInteractionSource).emit(executionBlock as HoverInteraction.Enter)
                Unit
            }

            28 -> {
                (taskLabel as MutableInteractionSource).emit(executionBlock as HoverInteraction.Exit)
                Unit
            }

            else -> {
                (taskLabel as Job?)?.join()
                // Handles 29 and any other value. It waits for an optional earlier job, then runs
                // the prefetch action on the UI context only when work is pending.
                val state = executionBlock as PrefetchState
                if (state.pendingCount > 0) {
                    withContext(ContextHolder.uiContext) { ActionSuspendLambda(23, state).run(this) }
                }
                Unit
            }
        }
    }
}
