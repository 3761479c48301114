/*
 * Dispatches a two-argument call to one of many unrelated operations chosen by variant. Each
 * branch casts base to the receiver type it expects and casts p1 and p2 to its arguments, so a
 * mismatched pairing fails with ClassCastException at the first cast. The branches cover launching
 * a coroutine, adding request and header values, a multi-key stream comparator, Compose content
 * lambdas, alignment offsets, snapshot change observers, a UI-state update loop and toggle
 * updates. The observer branches first update shared state under a lock or a compare-and-set. Only
 * after that update do they resume a waiter, send to a channel or schedule a task.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import android.graphics.RectF
import androidx.compose.ui.input.pointer.PointerInputChange
import app.ui4.StreamBadges
import bindings.ToggleBinding
import collection.HashSets
import collection.MutableHashSet
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.DebridStreamSortDirection
import com.sysalin.tv.domain.model.DebridStreamSortKey
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBadge
import components.FallbackContent
import components.KeystoreManager
import components.LensDataResolver
import composition.VectorPainter
import debrid.SortKeys
import geometry.EffectDescriptor
import graphics.RectConversions
import headers.TitleHeader
import io.ktor.client.engine.okhttp.OkHttpEngineKt
import io.ktor.util.StringValuesBuilderImpl
import kotlin.collections.CollectionsKt
import kotlin.coroutines.CoroutineContext
import kotlin.text.StringsKt
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt
import kotlinx.coroutines.launch
import layout.BoxAlign
import layout.ContentSlot
import layout.HorizontalAlign
import layout.VerticalAlign
import metrics.DpOffset
import metrics.IntOffset
import metrics.IntSize
import okhttp3.Request
import overlay.OverlayHost
import posters.PosterFallback
import runtime.AppMessage
import runtime.AuxLogEntry
import runtime.ComposeFlags
import runtime.Composer
import runtime.ComposerImpl
import runtime.FlowOrchestrator
import runtime.InfoMapEntry
import runtime.LogSinkEntry
import runtime.RuntimeErrors
import androidx.compose.runtime.State
import screens.ContentSlots
import screens.DispatcherNode
import screens.DispatcherNodes
import screens.IndexedTask
import snapshot.ChangeHandle
import snapshot.ListHandler
import snapshot.StateRecordOwner
import streams.RedirectHandler
import app.autoplay.StreamScreenUiState
import text.TextMeasurer
import toggles.ToggleGroup
import tracking.HashSetView

/**
 * Two-argument callback whose behaviour is chosen by [variant]; [base] is the captured receiver.
 */
class MultiFunction(
    val base: Any?,
    val variant: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Accepts an arity and discards it, keeping only base and variant.
     */
    constructor(base: Any?, arity: Int, variant: Int) : this(base, variant)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            0 -> {
                val authRepo = base as AuthRepository
                val pos = p1 as Float
                val dur = p2 as Float
                
                // Launches the scaling coroutine in the repository's scope and returns true at
                // once, without waiting for it to finish.
                val operation = ScaleLambda(authRepo, pos, dur, null) as suspend CoroutineScope.() -> Unit
                authRepo.scope().launch(block = operation)
                
                true
            }

            12 -> {
                val builder = base as Request.Builder
                val key = p1 as String
                val value = p2 as String
                
                OkHttpEngineKt.b(builder, key, value)
            }
            13 -> {
                val map = base as StringValuesBuilderImpl
                val key = p1 as String
                val values = p2 as List<*>

                StringValuesBuilderImpl.a(map, key, values)
            }

            20 -> {
                val prefs = base as DebridStreamPreferences
                // Compares two pairs by the SortKeys in their second component, which makes this
                // branch usable as a comparator result.
                val o1 = p1 as Pair<*, SortKeys>
                val o2 = p2 as Pair<*, SortKeys>
                
                val k1 = o1.second
                val k2 = o2.second
                
                // Criteria are tried in order and the first non-zero result wins. With no
                // criteria, or when every criterion ties, the result is 0.
                var res = 0
                for (crit in prefs.sortCriteria) {
                    val dir = if (crit.direction == DebridStreamSortDirection.ASC) 1 else -1
                    res = when (crit.key) {
                        // Size compares in the stated direction, and a missing size counts as 0.
                        // Every rank key below multiplies by -dir instead, so ASC puts the higher
                        // rank first. Example: RESOLUTION ASC with ranks 3 and 5 gives compareTo
                        // -1, times -1 = 1, so the first pair sorts after the second.
                        DebridStreamSortKey.SIZE -> ((k1.size ?: 0L).compareTo(k2.size ?: 0L) * dir)
                        DebridStreamSortKey.RESOLUTION -> (k1.resolutionRank.compareTo(k2.resolutionRank) * -dir)
                        DebridStreamSortKey.QUALITY -> (k1.qualityRank.compareTo(k2.qualityRank) * -dir)
                        DebridStreamSortKey.ENCODE -> (k1.encodeRank.compareTo(k2.encodeRank) * -dir)
                        DebridStreamSortKey.VISUAL_TAG -> (k1.visualTagRank.compareTo(k2.visualTagRank) * -dir)
                        DebridStreamSortKey.AUDIO_TAG -> (k1.audioTagRank.compareTo(k2.audioTagRank) * -dir)
                        DebridStreamSortKey.AUDIO_CHANNEL -> (k1.audioChannelRank.compareTo(k2.audioChannelRank) * -dir)
                        DebridStreamSortKey.LANGUAGE -> (k1.languageRank.compareTo(k2.languageRank) * -dir)
                        // Release group ignores dir and uses the StringsKt.p result as it is.
                        DebridStreamSortKey.RELEASE_GROUP -> StringsKt.p(k1.releaseGroup, k2.releaseGroup)
                    }
                    if (res != 0) break
                }
                res
            }

            11 -> {
                val measurer = base as TextMeasurer
                val rectA = p1 as RectF
                val rectB = p2 as RectF
                // Converts both RectF values through RectConversions before the measurer compares
                // their bounds.
                measurer.compareBounds(RectConversions.toRect(rectA), RectConversions.toRect(rectB))
            }

            14 -> {
                val collector = base as SafeCollector<*>
                val changedMask = p1 as Int?
                val context = p2 as CoroutineContext.Element
                SafeCollector_commonKt.a(collector, changedMask, context)
            }

            18 -> {
                val badge = base as StreamBadge
                val composer = p1 as Composer
                val changed = p2 as Int
                // The incoming changed value is not forwarded. updateChangedFlags receives a fixed
                // 1 here, and the same holds in the other content branches.
                StreamBadges.Badge(badge, composer, ComposeFlags.updateChangedFlags(1))
                Unit
            }

            21 -> {
                val overlay = base as OverlayHost
                val composer = p1 as Composer
                val changed = p2 as Int
                overlay.Content(ComposeFlags.updateChangedFlags(1), composer)
                Unit
            }

            3 -> {
                val alignment = base as HorizontalAlign
                val outerSize = p1 as IntSize
                val offset = p2 as DpOffset
                // Aligns within the width taken from the high 32 bits of the packed size and puts
                // the result in the high half of the offset, with y fixed at 0. Example: a 200×100
                // size packs as (200 shl 32) or 100, so the alignment sees 200.
                IntOffset(alignment.align(0, (outerSize.packedValue shr 32).toInt(), offset).toLong() shl 32 or (0L and 4294967295L))
            }
            4 -> {
                val alignment = base as VerticalAlign
                val outerSize = p1 as IntSize
                val offset = p2 as DpOffset
                // Mirror of the horizontal case: the height comes from the low 32 bits, the
                // aligned value fills the low half, and x is 0.
                IntOffset(0L shl 32 or (alignment.align(0, (outerSize.packedValue and 4294967295L).toInt()).toLong() and 4294967295L))
            }
            5 -> {
                val alignment = base as BoxAlign
                val outerSize = p1 as IntSize
                val offset = p2 as DpOffset
                // Box alignment receives the whole packed size, so both axes are aligned in one
                // call.
                IntOffset(alignment.align(0L, outerSize.packedValue, offset))
            }

            19 -> {
                val listHandler = base as ListHandler
                val newTuple = p1 as Set<*>
                val oldTuple = p2 as ChangeHandle
                // pendingChanges holds either null, a single set, or a list of sets. Each
                // notification moves it one step along that chain.
                val holder = listHandler.pendingChanges
                
                while (true) {
                    val currentVal = holder.get()
                    // Example: null becomes the new set; a set S becomes [S, new]; a list [S, T]
                    // becomes [S, T, new]. Any other value raises an error.
                    val nextVal: Collection<*> = if (currentVal == null) {
                        newTuple
                    } else if (currentVal is Set<*>) {
                        listOf(currentVal, newTuple)
                    } else if (currentVal is List<*>) {
                        (currentVal as Collection<Any?>) + listOf(newTuple)
                    } else {
                        RuntimeErrors.raise("Unexpected notification")
                    }
                    // The inner loop retries the same CAS while the holder still has the value
                    // that was read. Once another thread replaces it, the outer loop rebuilds
                    // nextVal from the new value, so no change set is lost.
                    do {
                        if (holder.compareAndSet(currentVal, nextVal)) {
                            // A follow-up task is handed to the scheduler only when drain reports
                            // true.
                            if (listHandler.drain()) {
                                val errHandler = IndexedTask(listHandler, 26)
                                listHandler.scheduler.invoke(errHandler)
                            }
                            return Unit
                        }
                    } while (holder.get() === currentVal)
                }
            }

            22 -> {
                val titleHeader = base as TitleHeader
                val composer = p1 as Composer
                val changed = p2 as Int
                // This branch passes 7 to updateChangedFlags instead of 1.
                val mask = ComposeFlags.updateChangedFlags(7)
                titleHeader.Content(mask, composer)
                Unit
            }
            15 -> {
                val posterFallback = base as PosterFallback
                val composer = p1 as Composer
                val changed = p2 as Int
                val mask = ComposeFlags.updateChangedFlags(1)
                FallbackContent.Render(posterFallback, composer, mask)
                Unit
            }
            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                
                // The low two bits of changed decide checkSignal, and the lowest bit becomes the
                // mask. For example, changed = 2 gives checkSignal false and mask 0.
                val checkSignal = (changed and 3) != 2
                val baseMask = changed and 1
                val runtime = composer as ComposerImpl
                
                if (runtime.shouldExecute(baseMask, checkSignal)) {
                    throw NullPointerException()
                }
                // Reached only when shouldExecute returns false.
                runtime.skipToGroupEnd()
                Unit
            }

            16 -> {
                val keystoreManager = base as KeystoreManager
                val param1 = p1 as PointerInputChange
                val param2 = p2 as EffectDescriptor
                
                // Only the descriptor's packed value is used. The pointer change is not read.
                keystoreManager.offsetBy(param2.packedValue)
                Unit
            }
            17 -> {
                val resolver = base as LensDataResolver
                val composer = p1 as Composer
                val changed = p2 as Int
                val mask = ComposeFlags.updateChangedFlags(1)
                resolver.Content(mask, composer)
                Unit
            }

            1 -> {
                val slot = base as ContentSlot
                val composer = p1 as Composer
                val changed = p2 as Int
                val mask = ComposeFlags.updateChangedFlags(1)
                
                ContentSlots.Render(slot, composer, mask)
                Unit
            }
            2 -> {
                val dispatcherNode = base as DispatcherNode
                val composer = p1 as Composer
                val changed = p2 as Int
                val mask = ComposeFlags.updateChangedFlags(1)
                
                DispatcherNodes.Render(dispatcherNode, composer, mask)
                Unit
            }
            8 -> {
                val flowOrchestrator = base as FlowOrchestrator
                val keys = p1 as Set<*>
                val handle = p2 as ChangeHandle
                
                var waiter: CancellableContinuation<Unit>? = null
                // Keys are recorded only while the orchestrator's state compares at or above
                // State.Idle. Otherwise the notification is dropped and no waiter is taken.
                synchronized(flowOrchestrator.lock) {
                    if ((flowOrchestrator.state.value as State).compareTo(State.Idle) >= 0) {
                        val activeTokens = flowOrchestrator.pendingChanges
                        
                        // A HashSetView is read through its backing table instead of the Set
                        // iterator. Both paths apply the same filter.
                        if (keys is HashSetView) {
                            val map = keys.set
                            val keysArray = map.elements
                            val ctrl = map.metadata
                            val cap = ctrl.size - 2
                            if (cap >= 0) {
                                var i = 0
                                // Walks the occupied slots of the open-addressing table, eight control bytes per word.
                                while (true) {
                                    var g = ctrl[i]
                                    if ((g.inv() shl 7) and g and -9187201950435737472L != -9187201950435737472L) {
                                        // The number of slots read from this word is 8 for every
                                        // word before the last and 7 for the last. Example: with
                                        // cap 3, i = 2 gives (-1).inv() ushr 31 = 0, so 8; i = 3
                                        // gives (0).inv() ushr 31 = 1, so 7.
                                        val groupEnd = 8 - ((i - cap).inv() ushr 31)
                                        for (bIdx in 0 until groupEnd) {
                                            // A control byte below 128 marks a filled slot, whose
                                            // element sits at index i*8 + bIdx.
                                            if ((g and 0xffL) < 128L) {
                                                val item = keysArray[(i shl 3) + bIdx]
                                                // A StateRecordOwner is kept only when isReadIn(1)
                                                // is true. Any other object is always kept.
                                                if (item !is StateRecordOwner || item.isReadIn(1)) {
                                                    activeTokens.add(item)
                                                }
                                            }
                                            g = g shr 8
                                        }
                                        // A group with fewer than 8 slots is the last one, so the
                                        // walk ends here.
                                        if (groupEnd != 8) break
                                    }
                                    if (i == cap) break
                                    i++
                                }
                            }
                        } else {
                            for (item in keys) {
                                if (item is StateRecordOwner && !item.isReadIn(1)) {
                                    continue
                                }
                                activeTokens.add(item)
                            }
                        }
                        
                        // The awaiter is taken while the lock is held but resumed only after the
                        // lock is released. A null waiter means no one is waiting.
                        waiter = flowOrchestrator.takeAwaiter()
                    }
                }
                waiter?.resumeWith(Result.success(Unit))
                Unit
            }
            6 -> {
                val drawerCtrl = base as VectorPainter
                val level = p1 as Int
                
                // The three type checks are independent ifs. An entry that implements more than
                // one of these types is handled by every matching branch.
                if (p2 is LogSinkEntry) {
                    var holder = drawerCtrl.trackedEntries
                    // The tracked set is created on first use and stored back on the painter, so
                    // later entries reuse it.
                    if (holder == null) {
                        HashSets.emptyGroup
                        holder = MutableHashSet()
                        drawerCtrl.trackedEntries = holder
                    }
                    
                    holder.insert(p2)
                    drawerCtrl.entrySink.accept(p2)
                }
                
                if (p2 is InfoMapEntry) {
                    drawerCtrl.onInfoEntry(p2)
                }
                
                if (p2 is AuxLogEntry) {
                    p2.release()
                }
                
                Unit
            }
            9 -> {
                val appMessage = base as AppMessage
                val keys = p1 as Set<*>
                val handle = p2 as ChangeHandle
                
                var channelSink: SendChannel<Unit>? = null
                
                synchronized(appMessage.lock) {
                    val currentSet = appMessage.observedSet
                    if (currentSet == null) {
                        // With no observed set, only the single observedKey is checked against the
                        // changed keys.
                        if (keys.contains(appMessage.observedKey)) {
                            channelSink = appMessage.changeChannel
                        }
                    } else {
                        val keysArr = currentSet.elements
                        val ctrlBytes = currentSet.metadata
                        val lastEntryIdx = ctrlBytes.size - 2
                        
                        if (lastEntryIdx >= 0) {
                            var iter = 0
                            scan@ while (true) {
                                var currentWord = ctrlBytes[iter]
                                if ((currentWord.inv() shl 7) and currentWord and -9187201950435737472L != -9187201950435737472L) {
                                    val limitSlots = 8 - ((iter - lastEntryIdx).inv() ushr 31)
                                    for (slotCounter in 0 until limitSlots) {
                                        // The first observed element found in keys sets the sink,
                                        // and break@scan stops the whole walk.
                                        if ((currentWord and 0xffL) < 128L && keys.contains(keysArr[(iter shl 3) + slotCounter])) {
                                            channelSink = appMessage.changeChannel
                                            break@scan
                                        }
                                        currentWord = currentWord shr 8
                                    }
                                    if (limitSlots != 8) {
                                        break
                                    }
                                }
                                if (iter == lastEntryIdx) {
                                    break
                                }
                                iter++
                            }
                        }
                    }
                }
                
                val sink = channelSink
                if (sink != null) {
                    // trySend is called after the lock is released and does not suspend. Its
                    // result is not checked.
                    sink.trySend(Unit)
                }
                
                Unit
            }
            10 -> {
                val handler = base as RedirectHandler
                val configStream = p1 as Stream?
                val activeStream = p2 as Stream?
                
                val flow = handler.uiState
                // Compare-and-set loop on uiState. It rebuilds from the latest value and retries
                // when another writer has changed the state between the read and the CAS.
                while (true) {
                    val currState = flow.value as StreamScreenUiState
                    val preparer = handler.preparer
                    val originalGroups = currState.streamGroups
                    
                    val filteredGroups = preparer.updateStream(originalGroups, configStream, activeStream)
                    
                    // If updateStream returns groups equal to the current ones, the state is kept
                    // as it is and nothing is recomputed.
                    val updatedState = if (filteredGroups == currState.streamGroups) {
                        currState
                    } else {
                        val allStreams = ArrayList<Stream>()
                        for (group in filteredGroups) {
                            CollectionsKt.c(allStreams, group.streams)
                        }
                        
                        val providerFilter = currState.addonFilter
                        val baseList = if (providerFilter == null) {
                            allStreams
                        } else {
                            allStreams.filter { it.addonName == providerFilter }
                        }
                        
                        // visibleStreams holds the full filtered list and is written on each
                        // attempt, while the state receives only the first page.
                        handler.visibleStreams = baseList
                        
                        // The page keeps at least as many items as are already shown, grows to 100
                        // when fewer are shown, and never exceeds the list size. Example: 40 shown
                        // and 250 streams gives max(40, 100) = 100. 150 shown and 120 streams
                        // gives 150, capped to 120, which is the whole list.
                        val limit = maxOf(currState.displayedStreams.size, minOf(100, baseList.size))
                        val finalLimit = minOf(limit, baseList.size)
                        val paginatedList = if (finalLimit < baseList.size) {
                            baseList.subList(0, finalLimit)
                        } else {
                            baseList
                        }
                        
                        currState.copy(
                            streamGroups = filteredGroups,
                            allStreams = allStreams,
                            filteredStreams = paginatedList
                        )
                    }
                    
                    val newState = if (updatedState != currState) updatedState else currState
                    if (flow.compareAndSet(currState, newState)) {
                        break
                    }
                }
                Unit
            }
            else -> {
                val toggleGroup = base as ToggleGroup
                val enabled = p2 as Boolean
                // For each binding, passes true when the requested value differs from the value
                // stored under key p1. A missing entry is read as false.
                for (binding in toggleGroup.bindings as Set<ToggleBinding>) {
                    val wasEnabled = binding.target.states[p1] == true
                    binding.target.update(p1, enabled != wasEnabled)
                }
                Unit
            }
        }
    }
}
