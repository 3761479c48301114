/*
 * Implements one callable type whose integer code selects among unrelated bodies: clipping a
 * graphics layer to a text range, placing layout items, formatting edit-command debug lines,
 * building a ring draw, applying animated alpha and scale, tagging streams with debrid cache
 * results, parsing a report, configuring an HTTP client, mapping Ixrivo entries to library
 * entries, dispatching key and pointer events, and wiring transitions, observers and lifecycle
 * hooks. Each body casts the two captured values and the single argument to the types it expects,
 * so a mismatched instance fails with a cast exception at call time. Code 10 creates a second
 * instance with code 11 and uses it as a thread-aware scheduler. Code 20 and code 21 share a
 * mutable boolean reference across calls, so their results depend on call order.
 */
package app.dispatch2

import android.graphics.Matrix

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.LifecycleOwner

import animation.ChildAnimation
import animation.LazyAnimation
import animation.ObserverRegistryImpl
import animation.TransitionController
import animation.TransitionEntry
import animation.TransitionHost

import clientconfig.SettingsBlock

import com.sysalin.tv.data.remote.dto.AuthDiagnosticReportRequestDto
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.StreamDebridCacheStatus
import com.squareup.moshi.JsonAdapter

import common.PointerEventData
import common.ReportCodec

import configblocks.StaticBlock

import controllers.ScreenController

import debrid.CacheHit
import debrid.DebridCacheKeys
import debrid.DebridCheckContext

import disposal.PairDisposeAction
import disposal.SingleDisposeAction

import drawcache.CacheScope

import drawscope.ContentScope

import drawstyle.StrokeStyle

import effects.RingDrawer

import focus.FocusSnapshot

import geometry.OffsetMath
import geometry.SizeMath

import graphics.GraphicsPath
import graphics.LayerScope
import graphics.PaintBrush
import graphics.PathOutline

import hooks.EffectDisposer
import hooks.LifecycleCallback

import ids.IdLookup

import input.EventNode

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.defaultRequest

import java.io.IOException

import keys.KeyEventData

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import network.ClientPlugins
import network.ClientSettings

import nodes.NodeRegistry
import nodes.PendingNode
import nodes.TrackedNode

import observation.StateObserver

import okhttp3.internal.cache.DiskLruCache

import placement.PlaceableItem
import placement.Placer

import requestblocks.DefaultRequestBlock

import runtime.ObserverRegistry
import runtime.SignalState
import runtime.StateValue

import scheduling.DeferredRunTask

import ixrivo.IxrivoEntry
import ixrivo.IxrivoList
import ixrivo.IxrivoMapper
import ixrivo.IxrivoSyncState
import ixrivo.IxrivoType

import teardown.NoArgDisposeAction

import textinput.CodePointDeleteCommand
import textinput.CommitTextCommand
import textinput.DeleteAllCommand
import textinput.EditCommand
import textinput.FinishComposingTextCommand
import textinput.RegionCommand
import textinput.SelectionCommand
import textinput.SetComposingTextCommand
import textinput.SurroundingDeleteCommand

import textlayout.TextRange

import transitiontasks.TransitionSyncTask

import units.IntPosition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Shared body for several small lambdas; [kind] selects the body and
 * [first] and [second] are the values it captured.
 */
class ContentViewModel(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * The result type depends on the branch: Unit for drawing and placement, a String for code 2,
     * a stream or nullable DTO or nullable library entry for the data branches, a Boolean for
     * event dispatch, and dispose-action objects for the wiring branches. Any code outside 0 to 24
     * falls into the final focus branch.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val clipper = first as LinkClipper
            val range = second as TextRange
            val layerScope = input as LayerScope
            val text = clipper.text
            val layoutResult = clipper.layoutResult
            var rangePath: GraphicsPath? = null
            // The layout is used only when it was produced for the clipper's current text, so a
            // stale layout from earlier text leaves the layer unclipped rather than clipping to
            // wrong glyph boxes.
            if (text == (layoutResult.value as TextLayoutResult?)?.input?.text) {
                val layout = layoutResult.value as TextLayoutResult?
                if (layout != null) {
                    val paragraphs = layout.paragraphs
                    // When no visible part of the range is found, rangePath stays null and the
                    // layer keeps its current shape and clip.
                    val visible = LinkClipper.visibleRange(range, layout)
                    if (visible != null) {
                        val end = visible.end
                        val start = visible.start
                        val path = layout.pathForRange(start, end)
                        val startBox = layout.boxForOffset(start)
                        // end is exclusive, so the last character's box is at end - 1; for start
                        // 10 and end 15 the boxes of offsets 10 and 14 are compared.
                        val lastOffset = end - 1
                        val endBox = layout.boxForOffset(lastOffset)
                        // If the range spans more than one line, left is 0 so the translated path
                        // keeps its full horizontal extent from the line start; on a single line
                        // the smaller of the two box lefts is the range's left edge.
                        val left = if (paragraphs.lineForOffset(start) == paragraphs.lineForOffset(lastOffset)) {
                            Math.min(endBox.left, startBox.left)
                        } else {
                            0.0f
                        }
                        val top = startBox.top
                        // Packed (left, top) with both halves negated, moving the path to the range's origin
                        val offset = ((left.toRawBits().toLong() shl 32)
                                or (top.toRawBits().toLong() and 0xffffffffL)) xor (Long.MIN_VALUE or 0x80000000L)
                        val matrix = path.matrix
                        // The path's matrix is created on first use and reset afterwards, so
                        // translations do not accumulate across repeated invocations.
                        if (matrix == null) {
                            path.matrix = Matrix()
                        } else {
                            matrix.reset()
                        }
                        // The two halves of offset are unpacked back to floats, giving a
                        // translation of (-left, -top).
                        path.matrix!!.setTranslate(
                            Float.fromBits((offset shr 32).toInt()),
                            Float.fromBits((offset and 0xffffffffL).toInt()),
                        )
                        path.path.transform(path.matrix!!)
                        rangePath = path
                    }
                }
            }
            // Clipping is turned on only together with the new shape, so a missing range never
            // enables clipping against an old shape.
            rangePath?.let {
                val shape = PathShape(it)
                layerScope.setShape(shape)
                layerScope.setClip(true)
            }
            Unit
        }

        1 -> {
            val fixedItems = first as List<Pair<PlaceableItem, IntPosition>>?
            val deferredItems = second as List<Pair<PlaceableItem, (() -> IntPosition)?>>?
            val placer = input as Placer
            // Items with fixed positions are placed before the deferred ones, and a null list is
            // skipped rather than treated as an error.
            fixedItems?.forEach { pair ->
                val item = pair.component1()
                val position = pair.component2()
                val packed = position.packed
                Placer.place(placer, item, packed)
            }
            deferredItems?.forEach { pair ->
                val item = pair.component1()
                val positionProvider = pair.component2()
                // Deferred positions are computed only at placement time; a null provider places
                // the item at packed value 0L, with both halves zero.
                val packed = if (positionProvider != null) positionProvider.invoke().packed else 0L
                Placer.place(placer, item, packed)
            }
            Unit
        }

        2 -> {
            val current = first as EditCommand
            val command = input as EditCommand
            // The marker flags the command that is identical to the captured one; both markers are
            // three characters wide, so listed lines stay aligned.
            val marker = if (current === command) " > " else "   "
            val debugString = when (command) {
                is CommitTextCommand ->
                    "CommitTextCommand(text.length=${command.text.text.length}, newCursorPosition=${command.newCursorPosition})"
                is SetComposingTextCommand ->
                    "SetComposingTextCommand(text.length=${command.text.text.length}, newCursorPosition=${command.newCursorPosition})"
                is RegionCommand -> command.toString()
                is SurroundingDeleteCommand -> command.toString()
                is CodePointDeleteCommand -> command.toString()
                is SelectionCommand -> command.toString()
                is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                is DeleteAllCommand -> "DeleteAllCommand()"
                else -> {
                    // simpleName is null for anonymous classes, so those get a fixed placeholder
                    // name.
                    val simpleName = command::class.simpleName
                    "Unknown EditCommand: " + (simpleName ?: "{anonymous EditCommand}")
                }
            }
            "$marker$debugString"
        }

        3 -> {
            val state = first as StateValue
            val brush = second as PaintBrush
            val cacheScope = input as CacheScope
            // Everything is scaled from a 350-unit reference. Example: if minDimension yields 400
            // for a 400 by 700 area, scale is 400 * 0.75 / 350 ≈ 0.857, radius ≈ 128.57, topLeft ≈
            // (71.43, 221.43), the ring size is ≈ 257.14 square and the stroke width is ≈ 42.86.
            val scale = SizeMath.minDimension(cacheScope.params.size()) * 0.75f / 350.0f
            // The size is packed with width in the high 32 bits and height in the low 32 bits, and
            // the center is built the same way.
            val halfWidth = Float.fromBits((cacheScope.params.size() shr 32).toInt()) / 2.0f
            val halfHeight = Float.fromBits((cacheScope.params.size() and 0xffffffffL).toInt()) / 2.0f
            val center = (halfWidth.toRawBits().toLong() shl 32) or (halfHeight.toRawBits().toLong() and 0xffffffffL)
            val radius = 150.0f * scale
            // Subtracting a packed (radius, radius) from the center gives the top-left corner of
            // the square that bounds the ring.
            val topLeft = OffsetMath.minus(
                center,
                (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL),
            )
            val diameter = radius * 2.0f
            val ringSize = (diameter.toRawBits().toLong() shl 32) or (diameter.toRawBits().toLong() and 0xffffffffL)
            val stroke = StrokeStyle(width = scale * 50.0f, cap = 1)
            cacheScope.onDraw(RingDrawer(state, brush, topLeft, ringSize, stroke))
        }

        4 -> {
            val alphaValue = first as Animatable<Float, AnimationVector1D>
            val scaleValue = second as Animatable<Float, AnimationVector1D>
            val layerScope = input as LayerScope
            // Both animatables are read at each call, so the layer reflects whatever values they
            // hold when this block runs.
            layerScope.setAlpha((alphaValue.current() as Number).toFloat())
            layerScope.setScale((scaleValue.current() as Number).toFloat())
            Unit
        }

        5 -> {
            DiskLruCache.Editor.a(
                first as DiskLruCache,
                second as DiskLruCache.Editor,
                input as IOException,
            )
        }

        6 -> {
            val cacheHits = first as Map<String, CacheHit>
            val context = second as DebridCheckContext
            var stream = input as Stream

            // Streams without a cache key, or whose existing status is in skippedStates, are
            // returned unchanged.
            val key = DebridCacheKeys.cacheKeyOf(stream)
            if (key != null && stream.debridCacheStatus?.state !in DebridCacheKeys.skippedStates) {
                val hit = cacheHits[key]
                val provider = context.provider
                val providerId = provider.id
                val providerName = provider.name
                // A key missing from the map marks the stream NOT_CACHED with null file name and
                // size; a hit marks it CACHED and copies the hit's file details.
                val state = if (hit == null) StreamDebridCacheState.NOT_CACHED else StreamDebridCacheState.CACHED
                stream = stream.copy(
                    debridCacheStatus = StreamDebridCacheStatus(providerId, providerName, state, hit?.fileName, hit?.fileSize),
                )
            }
            stream
        }

        7 -> {
            val codec = second as ReportCodec
            val json = input as String
            // Any exception thrown while parsing, as well as a null parse result, makes this
            // branch return null.
            runCatching {
                (codec.adapter as JsonAdapter<*>).fromJson(json) as AuthDiagnosticReportRequestDto?
            }.getOrNull()
        }

        8 -> {
            val controller = first as TransitionController
            val entry = second as TransitionEntry

            // The entry is attached and the controller flagged active before the returned dispose
            // action is created.
            controller.tracker.attach(entry)
            controller.isActive.value = true
            PairDisposeAction(controller, entry, 6)
        }

        9 -> {
            val scope = first as CoroutineScope
            val transition = second as TransitionHost
            // UNDISPATCHED runs the task on the calling thread until its first suspension before
            // launch returns.
            scope.launch(start = CoroutineStart.UNDISPATCHED, block = TransitionSyncTask(transition, null))
            NoArgDisposeAction(1)
        }

        10 -> {
            val registry = first as ObserverRegistry
            val scope = second as CoroutineScope
            val thread = Thread.currentThread()
            // Runs work directly on this thread, otherwise hands it to the scope
            val scheduler = ContentViewModel(thread, scope, 11)
            val observer = StateObserver(scheduler)
            (registry as ObserverRegistryImpl).register(observer)
            SingleDisposeAction(registry, 6)
        }

        11 -> {
            val ownerThread = first
            val scope = second as CoroutineScope
            val task = input as () -> Any?
            if (ownerThread === Thread.currentThread()) {
                task.invoke()
            } else {
                scope.launch(block = DeferredRunTask(3, task, null))
            }
            Unit
        }

        12 -> {
            val parent = first as TransitionHost
            val child = second as TransitionHost

            // Each child is added to the parent's list and paired with its parent in the returned
            // dispose action.
            parent.childTransitions.add(child)
            PairDisposeAction(parent, child, 7)
        }

        13 -> {
            val transition = first as TransitionHost
            val animation = second as LazyAnimation
            // Unlike codes 12 and 14, nothing is added here; only the dispose action pairing the
            // transition with the lazy animation is returned.
            PairDisposeAction(transition, animation, 8)
        }

        14 -> {
            val transition = first as TransitionHost
            val animation = second as ChildAnimation

            transition.childAnimations.add(animation)
            PairDisposeAction(transition, animation, 9)
        }

        15 -> {
            val settings = first as ClientSettings
            val baseUrl = second as String
            val config = input as HttpClientConfig<*>

            // Plugins are installed in this order: settings, retry, a default request carrying
            // baseUrl, then response validation.
            config.install(ClientPlugins.settingsPlugin(), SettingsBlock(settings, 21))
            config.install(HttpRequestRetry, StaticBlock(3))
            config.defaultRequest(DefaultRequestBlock(baseUrl, 4))
            config.HttpResponseValidator(StaticBlock(4))
            Unit
        }

        16 -> {
            val list = first as IxrivoList
            val syncState = second as IxrivoSyncState
            val entry = input as IxrivoEntry

            val listId = list.listId
            val fallbackAddedAt = syncState.lastSyncedAt
            // The result is null when the entry has no item or no content id can be derived from
            // it.
            val libraryEntry = entry.item()?.let { item ->
                val contentId = IxrivoMapper.contentIdOf(item) ?: return@let null
                // A non-numeric Ixrivo id becomes null, and sourceId is then null too.
                val ixrivoId = IdLookup.ixrivoId(item.ids())?.toLongOrNull()
                // The entry type is mapped by ordinal: 0 gives series, 1 gives movie, and 2 gives
                // movie only when rawType is exactly "movie", otherwise series.
                val mediaType = when (entry.type().ordinal) {
                    0 -> "series"
                    1 -> "movie"
                    2 -> if (entry.rawType() != "movie") "series" else "movie"
                    else -> throw NoWhenBranchMatchedException()
                }
                val type = if (mediaType == "tv") "series" else mediaType
                // A null or blank title falls back to the content id, so every returned entry has
                // a non-blank name.
                val name = item.title()?.takeIf { !it.isBlank() } ?: contentId
                val poster = IxrivoMapper.posterOf(entry)
                val shape = PosterShape.POSTER
                val year = item.year()?.toString()
                val genres = emptyList<String>()
                val listIds = setOf(listId)
                // addedAt uses the primary date, then the secondary date, then the list's last
                // sync time, and 0 when all three are missing.
                val addedAt = IxrivoMapper.timestampOf(entry.primaryDate())
                    ?: IxrivoMapper.timestampOf(entry.secondaryDate())
                    ?: fallbackAddedAt
                    ?: 0L
                val imdbId = IdLookup.find("imdb", item.ids())
                // A tmdb id that is not a valid integer becomes null instead of failing the
                // mapping.
                val tmdbId = IdLookup.find("tmdb", item.ids())?.toIntOrNull()
                // Only anime entries get a media category; other types leave it null.
                val category = if (entry.type() == IxrivoType.ANIME) "anime" else null
                val sourcePoster = IxrivoMapper.posterOf(entry)
                val sourceId = ixrivoId?.let { "ixrivo:$it" }
                val sourceUrl = IxrivoMapper.urlOf(entry.type(), item)

                LibraryEntry(
                    contentId,
                    type,
                    name,
                    poster,
                    shape,
                    null,
                    null,
                    null,
                    year,
                    null,
                    genres,
                    null,
                    listIds,
                    addedAtEpochMs = addedAt,
                    imdbId = imdbId,
                    tmdbId = tmdbId,
                    ixrivoId = ixrivoId,
                    mediaCategory = category,
                    fallbackPoster = sourcePoster,
                    sourceProvider = "ixrivo",
                    sourceId = sourceId,
                    sourceUrl = sourceUrl,
                )
            }
            libraryEntry
        }

        17 -> {
            val registry = first as NodeRegistry
            val node = second as TrackedNode

            // Releases the captured node from the registry; nothing is returned.
            registry.release(node)
            Unit
        }

        18 -> {
            val path = first as GraphicsPath
            val brush = second as PaintBrush
            val contentScope = input as ContentScope
            // Content is drawn first, so the path is painted on top of it.
            contentScope.drawContent()
            contentScope.drawPath(path, brush)
            Unit
        }

        19 -> {
            val outline = first as PathOutline
            val brush = second as PaintBrush
            val contentScope = input as ContentScope
            contentScope.drawContent()
            // Same as code 18, but the path comes from the outline.
            contentScope.drawPath(outline.path, brush)
            Unit
        }

        20 -> {
            val event = first as KeyEventData
            val handled = second as Ref.BooleanRef
            val consumed = (input as EventNode).dispatchKey(event)
            // The reference accumulates across calls and is never reset here. Example: if it is
            // false and this node consumes the key, it becomes true and false is returned; later
            // calls keep returning false even when their nodes do not consume.
            val result = handled.element || consumed
            handled.element = result
            !result
        }

        21 -> {
            val event = first as PointerEventData
            val handled = second as Ref.BooleanRef
            // Pointer events follow the same accumulate-and-negate rule as key events in code 20.
            val consumed = (input as EventNode).dispatchPointer(event)
            val result = handled.element || consumed
            handled.element = result
            !result
        }

        22 -> {
            val registry = first as NodeRegistry
            val node = second as PendingNode
            registry.release(node)
            Unit
        }

        23 -> {
            val owner = first as LifecycleOwner
            val controller = second as ScreenController

            // The returned disposer holds both the owner and the observer that was just passed to
            // the lifecycle.
            val observer = LifecycleCallback(controller, 2)
            owner.lifecycle.a(observer)
            EffectDisposer(owner, observer, 22)
        }

        24 -> {
            val controller = first as ScreenController
            val job = second as Job
            // Removal locks activeJobs itself, so it cannot interleave with other code that
            // synchronizes on the same collection.
            synchronized(controller.activeJobs) {
                controller.activeJobs.remove(job)
            }
            Unit
        }

        else -> {
            val focusedState = first as MutableState<Boolean>
            val signal = second as SignalState
            val snapshot = input as FocusSnapshot
            // The focus state follows every snapshot, but a signal is sent only when the snapshot
            // is focused, not when focus is lost.
            focusedState.value = snapshot.isFocused()
            if (snapshot.isFocused()) {
                UiHelpers.signal(1, signal)
            }
            Unit
        }
    }
}
