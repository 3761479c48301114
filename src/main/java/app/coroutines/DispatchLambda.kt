/*
 * Packs many unrelated one-argument callbacks into a single Function1 class. The constructor
 * captures a target object and a kind number, and each invoke casts the target and the argument to
 * the types that kind expects. It then either performs a side effect and returns Unit, or returns
 * a computed value. Kinds share no state of their own; everything lives in the captured target, so
 * instances with the same target but different kinds act on the same object. A target or argument
 * of the wrong type fails at its cast, and any kind not matched by a numbered branch falls through
 * to the final typeface branch.
 */
package app.coroutines

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.AnnotatedString
import app.autoplay.NameLookup
import app.checks.throwIllegalState
import app.collections.ObjectVector
import app.controls.DeferredAction
import app.descriptors.SerialDescriptorBuilder
import app.descriptors.lookupName
import app.filters.ValueFilter
import app.focus.FocusRequester2
import app.fonts.TypefaceRequest
import app.fonts.TypefaceResolver
import app.geometry.PackedFloats
import app.grid.GridItemProvider
import app.grid.GridMeasureResult
import app.grid.GridPrefetchStrategy
import app.grid.GridScrollState
import app.json.JsonFieldsBuilder
import app.layout.Invalidatable
import app.list.ListItemProvider
import app.list.ListMeasureResult
import app.list.ListScrollState
import app.list.putJsonString
import app.player.PlayerViewModel
import app.player.SeekPreviewEvent
import app.prefetch.PrefetchDisposer
import app.prefetch.PrefetchNode
import app.prefetch.PrefetchScheduler
import app.prefetch.PrefetchStateHolder
import app.prefetch.ResourceHandle
import app.runtime.CoordinatorState
import app.runtime.RecomposeCoordinator
import app.runtime.SingleSubscriptionManager
import app.runtime.TrackedComposition
import app.runtime.TrackedCompositionImpl
import app.runtime.runtimeError
import app.scatter.MutableWatchSet
import app.serializers.SingletonSerializer
import app.sync.ProviderCredential
import app.text.ClickableLink
import app.text.LinkListener
import app.text.UrlLink
import app.traversal.TraversalDecision
import app.traversal.TraversalNode
import io.github.jan.supabase.postgrest.executor.RestRequestExecutor
import io.github.jan.supabase.postgrest.request.PostgrestRequest
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.utils.io.ByteChannel
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import okhttp3.ResponseBody

// Dispatches to one of several captured callbacks, selected by [kind].
class DispatchLambda(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                (target as DeferredAction).invoke()
                return Unit
            }
            1 -> {
                val job = target as SeriesFetchJob
                val range = value as PackedFloats
                // Passes the argument's packed value to the job's resolve, between the job's start
                // and end, and wraps the packed result back into a PackedFloats.
                return PackedFloats(job.resolve(job.start, range.packedValue, job.end))
            }
            2 -> {
                val vm = target as PlayerViewModel
                // The argument must be a boxed Long; any other numeric type fails the cast.
                vm.sendEvent(SeekPreviewEvent(value as Long))
                return Unit
            }
            3 -> {
                val self = target as FocusRequester2
                val scope = value as FocusProperties
                scope.setRequester(self)
                return Unit
            }
            4 -> {
                val order = target as List<Any?>
                val entry = value as Map.Entry<Any?, Any?>
                // Looks up the entry's key in the captured list. With order [a, b], key b yields 1
                // and an unlisted key z yields Int.MAX_VALUE, so when results are compared,
                // unknown keys rank after every listed one.
                return order.indexOf(entry.key).takeIf { it >= 0 } ?: Int.MAX_VALUE
            }
            5 -> {
                val handle = target as LinkListener
                val desc = value as AnnotatedString.Range<Any?>
                val style = desc.item
                // Only links whose listener is null receive the captured listener, rebuilt with
                // the same url or tag and the same styles. Links that already have a listener, and
                // ranges that are not links, are returned unchanged.
                if (style is UrlLink && style.listener == null) {
                    return desc.copy(item = UrlLink(style.url, handle, style.styles))
                }
                if (style is ClickableLink && style.listener == null) {
                    return desc.copy(item = ClickableLink(style.tag, handle, style.styles))
                }
                return desc
            }

            6 -> {
                val result = target as ObjectVector
                val placeables = result.items
                // Loops to the vector's size, not to the backing array's length, so only the first
                // size slots are invalidated.
                for (index in 0 until result.size) {
                    val placeable = placeables[index]
                    (placeable as Invalidatable).invalidate()
                }
                return Unit
            }

            // Ignores the argument and hands back the captured object itself.
            7 -> return target

            // The preceding as smart-casts target, so its itemScope is read without a second cast.
            8 -> return (target as GridItemProvider).createItem(value as Int, target.itemScope)

            9 -> {
                val state = target as GridScrollState
                // The drag delta is negated before use. When the list cannot move in that
                // direction, -0.0f is returned at once and the pending scroll is left untouched.
                var dx = - (value as Float)
                if (dx < 0 && !state.canScrollForward()) return -0.0f
                if (dx > 0 && !state.canScrollBackward()) return -0.0f
                // Precondition: no more than half a pixel may still be pending when a new delta
                // arrives.
                if (!(kotlin.math.abs(state.scrollToBeConsumed) <= 0.5f)) {
                    throwIllegalState("entered drag with non-zero pending scroll")
                }
                state.scrollInProgress = true
                state.scrollToBeConsumed += dx
                if (kotlin.math.abs(state.scrollToBeConsumed) > 0.5f) {
                    val pendingScrollPx = state.scrollToBeConsumed
                    val scrollAxisRange = state.measureResultState.value as GridMeasureResult
                    // Only whole pixels are shifted. With -10.3 pending, intPx is -10; Math.round
                    // returns 0 for NaN.
                    val intPx = Math.round(pendingScrollPx)
                    var newPositionResult =
                        scrollAxisRange.shiftedBy(intPx, !state.lookaheadActive)
                    // A cheap shift counts only if the approach result, when there is one, can be
                    // shifted by the same amount. Otherwise newPositionResult is cleared and the
                    // full remeasure path below is taken.
                    if (newPositionResult != null) {
                        val oldPosition = state.approachResult
                        if (oldPosition != null) {
                            val positionToUse = oldPosition.shiftedBy(intPx, true)
                            if (positionToUse != null) {
                                state.approachResult = positionToUse
                            } else {
                                newPositionResult = null
                            }
                        }
                    }
                    // Without a shifted result, remeasurement is requested instead. Prefetch is
                    // told how much of the pending amount was consumed, measured as the pending
                    // amount before minus the pending amount now.
                    if (newPositionResult == null) {
                        val prev = state.remeasurement
                        if (prev != null) {
                            (prev as LayoutNode).k()
                        }
                        state.notifyPrefetch(pendingScrollPx - state.scrollToBeConsumed, state.currentLayoutInfo())
                    } else {
                        // Applies the shifted result and writes placementInvalidator, so that
                        // readers of that state see a new placement.
                        state.applyMeasureResult(newPositionResult, state.lookaheadActive, true)
                        state.placementInvalidator.value = Unit
                        state.notifyPrefetch(
                            pendingScrollPx - state.scrollToBeConsumed,
                            newPositionResult
                        )
                    }
                }
                // Leftover scroll over half a pixel counts as unconsumed: it is removed from dx
                // and cleared. If all -10.3 is still pending, dx becomes 0 and -0.0 is returned.
                // If only 0.3 remains, it stays pending and 10.3 is reported.
                if (!(kotlin.math.abs(state.scrollToBeConsumed) <= 0.5f)) {
                    dx -= state.scrollToBeConsumed
                    state.scrollToBeConsumed = 0.0f
                }
                // Negating again returns the consumed amount in the caller's sign.
                return -dx
            }

            10 -> {
                val list = value as List<*>
                // Builds the state from the first two list entries; any Number subtype is accepted
                // and truncated by toInt. A list shorter than two entries throws.
                return GridScrollState(
                    (list[0] as Number).toInt(),
                    (list[1] as Number).toInt(),
                    target as GridPrefetchStrategy
                )
            }

            11 -> {
                ((target as TrackedComposition) as TrackedCompositionImpl).recordRead(value)
                return Unit
            }

            12 -> {
                val recomposer = target as RecomposeCoordinator
                val e = value as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed", e)
                // The lock keeps the state flow, the runner job and closeCause consistent with
                // each other while shutdown is decided.
                synchronized(recomposer.stateLock) {
                    val effectJob = recomposer.runnerJob
                    // With a runner job, the state moves to ShuttingDown, the job is cancelled
                    // with the cause wrapped, and completion is handled by a listener. Without
                    // one, the close cause is stored and the state goes straight to ShutDown.
                    if (effectJob != null) {
                        recomposer.stateFlow.value = CoordinatorState.ShuttingDown
                        effectJob.cancel(cancellation)
                        recomposer.workContinuation = null
                        effectJob.invokeOnCompletion(DispatchingLambda(recomposer, e, 14))
                    } else {
                        recomposer.closeCause = cancellation
                        recomposer.stateFlow.value = CoordinatorState.ShutDown
                    }
                }
                return Unit
            }


            13 -> {
                val apply = target as SingleSubscriptionManager
                val channel = apply.channel!!
                if (apply.channel != channel) {
                    runtimeError("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                val subscriptions = apply.workingWatchSet
                val sole = apply.workingSoleWatchedObject
                // Keeps a single watched object in a field until a second arrives, then moves both
                // into a MutableWatchSet and clears the field. The sole object and the set are
                // never both non-null.
                if (subscriptions == null) {
                    if (sole == null) {
                        apply.workingSoleWatchedObject = value
                    } else {
                        apply.workingWatchSet = MutableWatchSet<Any?>().apply {
                            add(sole)
                            add(value)
                        }
                        apply.workingSoleWatchedObject = null
                    }
                } else {
                    if (sole != null) {
                        runtimeError("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    subscriptions.add(value)
                }
                return Unit
            }

            14 -> {
                return lookupName(
                    (target as NameLookup).descriptor,
                    value as String?
                )
            }

            // Returns whatever the provider builds for the given index.
            15 -> return (target as ListItemProvider).itemFor(value as Int)

            16 -> {
                val state = target as ListScrollState
                // Same steps as kind 9, except that scrollInProgress is not set here.
                var dx = - (value as Float)
                if (dx < 0 && !state.canScrollForward()) return -0.0f
                if (dx > 0 && !state.canScrollBackward()) return -0.0f
                if (!(kotlin.math.abs(state.scrollToBeConsumed) <= 0.5f)) {
                    throwIllegalState("entered drag with non-zero pending scroll")
                }
                state.scrollToBeConsumed += dx
                if (kotlin.math.abs(state.scrollToBeConsumed) > 0.5f) {
                    val pendingScrollPx = state.scrollToBeConsumed
                    val scrollAxisRange = state.measureResultState.value as ListMeasureResult
                    // roundToInt throws on NaN, where Math.round in kind 9 yields 0.
                    val intPx = pendingScrollPx.roundToInt()
                    var newPositionResult =
                        scrollAxisRange.shiftedBy(intPx, !state.lookaheadActive)
                    if (newPositionResult != null) {
                        val oldPosition = state.approachResult
                        if (oldPosition != null) {
                            val positionToUse = oldPosition.shiftedBy(intPx, true)
                            if (positionToUse != null) {
                                state.approachResult = positionToUse
                            } else {
                                newPositionResult = null
                            }
                        }
                    }
                    if (newPositionResult == null) {
                        val prev = state.remeasurement
                        if (prev != null) {
                            (prev as LayoutNode).k()
                        }
                        state.notifyPrefetch(pendingScrollPx - state.scrollToBeConsumed, state.currentLayoutInfo())
                    } else {
                        state.applyMeasureResult(newPositionResult, state.lookaheadActive, true)
                        state.placementInvalidator.value = Unit
                        state.notifyPrefetch(
                            pendingScrollPx - state.scrollToBeConsumed,
                            newPositionResult
                        )
                    }
                }
                if (!(kotlin.math.abs(state.scrollToBeConsumed) <= 0.5f)) {
                    dx -= state.scrollToBeConsumed
                    state.scrollToBeConsumed = 0.0f
                }
                return -dx
            }

            17 -> {
                // Both prefetch kinds wrap the captured object in a PrefetchDisposer with a fixed
                // second argument: 0 here and 2 in kind 18.
                return PrefetchDisposer(
                    target as PrefetchScheduler,
                    0
                )
            }

            18 -> {
                return PrefetchDisposer(
                    target as ResourceHandle,
                    2
                )
            }


            19 -> {
                // A null filter accepts every value.
                val filter = target as ValueFilter?
                return if (filter != null) filter.test(value) else true
            }

            20 -> {
                val handles = target as Ref.ObjectRef<MutableList<PrefetchStateHolder>?>
                val node = value as TraversalNode
                val handle = (node as PrefetchNode).prefetchState
                // Creates the list lazily on the first node found and appends on later ones, so
                // the ref stays null when no node is visited.
                handles.element = handles.element?.apply { add(handle) }
                    ?: mutableListOf(handle)
                // Skipping the subtree means prefetch nodes nested below a collected node are not
                // gathered.
                return TraversalDecision.SkipSubtreeAndContinueTraversal
            }


            // Copies the serializer's class annotations onto the descriptor being built.
            21 -> {
                (value as SerialDescriptorBuilder).annotations =
                    (target as SingletonSerializer).classAnnotations
                return Unit
            }

            // Kinds 22 through 27 forward the captured object and the argument to a static helper
            // and return its result unchanged.
            22 -> return RestRequestExecutor.a(target as PostgrestRequest, value as HttpRequestBuilder)
            23 -> return HttpClient.f(target as HttpClient, value as Throwable)
            24 -> return HttpClientConfig.b(target as HttpClientPlugin<*, *>, value as HttpClient)
            25 -> return io.ktor.client.a(target as HttpClientEngine, value as Throwable)
            26 -> return OkHttpEngine.u(target as ResponseBody, value as Throwable)
            27 -> return io.ktor.utils.io.b(target as ByteChannel, value as Throwable)
            28 -> {
                val credential = target as ProviderCredential
                val builder = value as JsonFieldsBuilder
                // Produces provider plus a nested credential_json object holding one field with a
                // trimmed value. A field named key with value " x1 " becomes {"key":"x1"}.
                putJsonString("provider", credential.provider, builder)
                val credentialBuilder = JsonFieldsBuilder()
                putJsonString(credential.fieldName, credential.fieldValue.trim(), credentialBuilder)
                builder.putElement("credential_json", credentialBuilder.build())
                return Unit
            }


            else -> {
                // Resolves a copy of the request whose first argument is null and whose weight,
                // style, synthesis and cache key are kept, then returns the value of the resolved
                // result.
                val resourceManager = target as TypefaceResolver
                val input = value as TypefaceRequest
                return resourceManager.resolve(
                    TypefaceRequest(
                        null,
                        input.weight,
                        input.style,
                        input.synthesis,
                        input.cacheKey
                    )
                ).value
            }
        }
    }
}
