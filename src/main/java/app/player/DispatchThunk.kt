/*
 * Runs one of many unrelated deferred actions on a single captured argument, chosen by an integer
 * tag fixed when the object is built. Each tag's branch casts the argument to the type it needs
 * and either builds a value, such as an SVG decode result, an in-memory image cache, a preferences
 * store, a serializer descriptor or a saved-state bundle, or performs a side effect and returns
 * Unit. Tags 0 to 28 have their own branches, and every other tag clears a tracked node's pending
 * value and invalidates it. The instance keeps no result between calls, so invoking it twice
 * repeats the work.
 */
package app.player

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri

import bundles.Bundles
import cachestore.WeakValueStore
import coil3.Image
import coil3.size.Size
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LocalPlayerPrefsSource
import components.DeferredBlock
import components.ScrollSource
import decode.LazyDecoder
import descriptorbuilder.DescriptorBuilders
import descriptors.Descriptor
import descriptors.DescriptorImpl
import descriptors.DescriptorKinds
import androidx.compose.ui.graphics.Outline
import geometry.ViewBox
import gestures.GestureState
import gestures.ScrollTarget
import image.BitmapImage
import image.ExtrasLookup
import image.ImageLoaderHandle
import invalidation.Invalidations
import memorycache.StrongCache
import memorycache.TwoLevelCache
import model.ContextHolder
import model.Lengths
import model.StyleParser
import model.StyleTokenizer
import model.SvgRoot
import motion.MotionScales
import motion.ScrollAnimator
import nodes.TrackedNode
import observation.ScopeMap
import observation.StateObserver
import playback.ExternalPlaybackStore
import request.RequestKeys
import saveable.SaveableEntry
import saveable.SaveableHost
import scaling.TargetSizes
import serialsupport.DescriptorHashes
import serialsupport.UnitSerializer
import statesaving.StateOwner
import statesaving.StateRestoreObserver
import storage.PreferenceStores
import svg.SvgBounds
import svg.SvgImageDecoder
import svg.SvgKeys
import svg.SvgRenderable
import timing.Clock
import timing.Timestamp
import util.ValueBox
import values.CapturedValue

import io.ktor.http.content.OutgoingContent

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.reflect.KType

import kotlinx.coroutines.CoroutineScope

import okhttp3.Handshake
import okhttp3.OkHttpClient
import coil3.decode.DecodeResult
import coil3.disk.DiskCache

/**
 * The tag never changes after construction, and arg1 must be the type the chosen branch casts to,
 * or the cast throws ClassCastException.
 */
class DispatchThunk(val arg1: Any?, val _myTag: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (this._myTag) {
            0 -> {
                (arg1 as PlayerHost).sendEvent(PlayerEvent.DEFAULT)
                return Unit
            }
            1 -> return androidx.lifecycle.s0_2.h(arg1 as androidx.lifecycle.f1_2)
            2 -> {
                val svgDecoder = arg1 as SvgImageDecoder
                val decodeSource = svgDecoder.source
                val renderToBitmap = svgDecoder.renderToBitmap
                val options = svgDecoder.options
                val bufferedSource = decodeSource.source()
                val parser = svgDecoder.parser
                // use closes the buffered source once parsing finishes, even when parse throws.
                val parseResult = bufferedSource.use { parser.parse(it) }
                val document = parseResult.value as svg.SvgDocument
                // Every later step reads this root, so a document without one stops the decode
                // with IllegalArgumentException.
                val root = document.b as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
                val viewBox = root.viewBox
                val viewBoxRect = viewBox?.let { RectF(it.minX, it.minY, it.maxX(), it.maxY()) }
                val svgBounds = viewBoxRect?.let { SvgBounds(it.left, it.top, it.right, it.bottom) }
                var svgWidth: Float
                var svgHeight: Float
                // The view-box size is used only when the decoder asks for view bounds and the
                // root has a view box; otherwise width and height are read from the document's Q()
                // result.
                if (svgDecoder.useViewBounds && svgBounds != null) {
                    svgWidth = svgBounds.right - svgBounds.left
                    svgHeight = svgBounds.bottom - svgBounds.top
                } else {
                    if ((document.b as SvgRoot?) == null) {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                    svgWidth = document.Q().d
                    if ((document.b as SvgRoot?) == null) {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                    svgHeight = document.Q().e
                }
                val targetSize = options.size
                val scale = options.scale
                // For an original-size request the intrinsic size is multiplied by the density the
                // decoder reports for the context, and a non-positive side is left alone, e.g.
                // 24x0 at density 2 becomes 48x0.
                if (targetSize == Size.ORIGINAL) {
                    val density = (svgDecoder.densityOf.invoke(options.context) as Number).toFloat()
                    if (svgWidth > 0f) {
                        svgWidth *= density
                    }
                    if (svgHeight > 0f) {
                        svgHeight *= density
                    }
                }
                // Width in the high 32 bits, height in the low 32 bits.
                val packedSize = TargetSizes.compute(
                    if (svgWidth > 0f) svgWidth.roundToInt() else 512,
                    if (svgHeight > 0f) svgHeight.roundToInt() else 512,
                    options.size, scale, ExtrasLookup.get(options, RequestKeys.SIZE_LIMIT) as Size?
                )
                // Example: a packed value of (300 shl 32) or 200 unpacks to 300 wide and 200 high;
                // a side that measured zero or less was sent as 512 before packing.
                var bitmapWidth = (packedSize shr 32).toInt()
                var bitmapHeight = (packedSize and 0xffffffffL).toInt()
                // When both sides are known, the packed size only supplies one common factor, so
                // the bitmap keeps the SVG's aspect ratio.
                if (svgWidth > 0f && svgHeight > 0f) {
                    val widthRatio = bitmapWidth / svgWidth
                    val heightRatio = bitmapHeight / svgHeight
                    // Scale ordinal 0 takes the larger ratio, so the image covers the target, and
                    // ordinal 1 the smaller, so it fits inside; for a 100x50 SVG and a 200x200
                    // target the ratios are 2 and 4, giving 400x200 or 200x100.
                    val factor = when (scale.ordinal) {
                        0 -> max(widthRatio, heightRatio)
                        1 -> min(widthRatio, heightRatio)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // toInt truncates, so a product of 99.9 becomes 99.
                    bitmapWidth = (factor * svgWidth).toInt()
                    bitmapHeight = (factor * svgHeight).toInt()
                    // Without a view box the root gets one at origin 0,0 spanning the measured
                    // size, after any density scaling.
                    if (svgBounds == null) {
                        val boundsRoot = document.b as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
                        boundsRoot.viewBox = ViewBox(0f, 0f, svgWidth - 0f, svgHeight - 0f)
                    }
                }
                val widthRoot = document.b as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
                // The bitmap size is already fixed above, so setting the root's width and height
                // from "100%" here does not change it.
                widthRoot.width = Lengths.parse("100%")
                val heightRoot = document.b as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
                heightRoot.height = Lengths.parse("100%")
                // An optional style string from the request extras is parsed and stored as the
                // parse result's attachment, which SvgRenderable receives; without one, whatever
                // attachment the parse result already held is passed.
                val style = ExtrasLookup.get(options, SvgKeys.STYLE) as String?
                if (style != null) {
                    val renderOptions = ValueBox(23)
                    val styleParser = StyleParser(2)
                    val tokenizer = StyleTokenizer(style)
                    tokenizer.skipWhitespace()
                    renderOptions.value = styleParser.parse(tokenizer)
                    parseResult.attachment = renderOptions
                }
                val renderable = SvgRenderable(document, parseResult.attachment as ValueBox?, bitmapWidth, bitmapHeight)
                var image: Image = renderable
                // When rasterizing, the renderable draws once into an ARGB_8888 bitmap of the
                // computed size and that bitmap is returned instead; the flag given to
                // DecodeResult is the same renderToBitmap value.
                if (renderToBitmap) {
                    val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                    renderable.draw(Canvas(bitmap))
                    image = BitmapImage(bitmap)
                }
                return DecodeResult(image, renderToBitmap)
            }
            // Mode 0 is Context.MODE_PRIVATE.
            3 -> return (arg1 as ExternalPlaybackStore).context.getSharedPreferences("external_playback_pending", 0)
            4 -> return PreferenceStores.open((arg1 as LocalPlayerPrefsSource).context, "device_local_player_prefs")
            // Takes the first element's classifier; an empty list throws
            // IndexOutOfBoundsException.
            5 -> return ((arg1 as ArrayList<*>)[0] as KType).classifier
            6 -> {
                val descriptor = arg1 as DescriptorImpl
                // The descriptor's own type parameters are passed alongside it to compute the
                // hash.
                return DescriptorHashes.compute(descriptor, descriptor.typeParameters)
            }
            // Wraps the one pair in a single-element list.
            7 -> return listOf(arg1 as Pair<*, *>)
            8 -> {
                val c = (arg1 as ContextHolder).context as Context
                // The cache gets 20 percent of the heap, or 15 percent on a low-RAM device; a
                // failure reading ActivityManager keeps 20 percent.
                var d = 0.2
                try {
                    val am = c.getSystemService(ActivityManager::class.java)!!
                    if (am.isLowRamDevice) d = 0.15
                } catch (e: Exception) { }
                require(d in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
                val backend = WeakValueStore(7, 0.toByte())
                val maxMemRaw = try {
                    val am = c.getSystemService(ActivityManager::class.java)!!
                    // The memory class is in megabytes and comes from largeMemoryClass when the
                    // app requests a large heap; any failure falls back to 256.
                    val memoryClass = if ((c.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP) != 0) am.largeMemoryClass else am.memoryClass
                    memoryClass.toDouble()
                } catch (e: Exception) {
                    256.0
                }
                // Example: memory class 256 at 0.2 gives 0.2 * 268435456, truncated to 53687091
                // bytes; 128 at 0.15 gives 20132659.
                val cacheSizeVal = (d * (maxMemRaw * 1024.0 * 1024.0)).toLong()
                // The strong cache and the returned two-level cache share the same weak-value
                // backend.
                val cache = StrongCache(cacheSizeVal, backend)
                return TwoLevelCache(cache, backend)
            }
            9 -> {
                val unitSerializer = arg1 as UnitSerializer
                // Describes kotlin.Unit as an object kind with no element descriptors, with the
                // serializer captured in a DeferredBlock.
                return DescriptorBuilders.build("kotlin.Unit", DescriptorKinds.OBJECT, arrayOf<Descriptor>(), DeferredBlock(unitSerializer, 21))
            }
            10 -> return (arg1 as OutgoingContent.ReadChannelContent).readFrom()
            // Returns the captured value unchanged, as tag 14 does too.
            11 -> return arg1 as Outline
            12 -> {
                val toggleNode = arg1 as toggle.ToggleNode
                // Passes the negation of the current state, e.g. checked true calls
                // onToggle(false); the node's checked field is not set here.
                toggleNode.onToggle.invoke(!toggleNode.checked)
                return Unit
            }
            13 -> return LazyDecoder.resolve(arg1 as LazyDecoder)
            14 -> return arg1 as CapturedValue
            15 -> return ScrollTarget(arg1 as ScrollSource, 0f)
            16 -> return (arg1 as GestureState).snapshot()
            17 -> {
                val now = (arg1 as Clock).now()
                return Timestamp(now)
            }
            18 -> return (arg1 as Handshake).peerCertificates.map { it as java.security.cert.X509Certificate }
            // okio's ResourceFileSystem is internal to okio: its roots are read through reflection.
            19 -> return Class.forName("okio.internal.ResourceFileSystem").let {
                // cast checks that arg1 is a ResourceFileSystem before getRoots is invoked on it
                // through the method made accessible.
                it.getDeclaredMethod("getRoots").apply { isAccessible = true }.invoke(it.cast(arg1))
            }
            20 -> {
                val lazyClient = arg1 as Lazy<*>
                val companion = SysalinApplication.Companion
                // Reading value runs the lazy initializer on first access and returns the same
                // client afterwards.
                return lazyClient.value as OkHttpClient
            }
            21 -> {
                val stateOwner = arg1 as StateOwner
                // A StateRestoreObserver built on the same owner is handed to the owner's
                // lifecycle.
                stateOwner.lifecycle.a(StateRestoreObserver(stateOwner))
                return Unit
            }
            22 -> {
                val saveableEntry = arg1 as SaveableEntry
                val saver = saveableEntry.saver
                // A null value stops the save with IllegalArgumentException instead of saving
                // null.
                val value = saveableEntry.value ?: throw IllegalArgumentException("Value should be initialized")
                return saver.save(saveableEntry, value)
            }
            23 -> {
                // Returns null when there is no state provider or when saveState leaves the bundle
                // empty, otherwise the filled bundle.
                val stateProvider = (arg1 as SaveableHost).stateProvider
                var result: Any? = null
                if (stateProvider != null) {
                    val metadata = emptyMap<String, Any?>()
                    val pairs: Array<Pair<String, Any?>> = if (metadata.isEmpty()) {
                        arrayOf()
                    } else {
                        metadata.entries.map { it.key to it.value }.toTypedArray()
                    }
                    val bundle = Bundles.create(*pairs)
                    stateProvider.saveState(bundle)
                    if (!bundle.isEmpty) {
                        result = bundle
                    }
                }
                return result
            }
            // Reading the lazy value creates the disk cache on first use.
            24 -> return (arg1 as ImageLoaderHandle).loader.diskCacheLazy.value as DiskCache
            25 -> {
                (arg1 as Context).startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://app.example/terms")))
                return Unit
            }
            26 -> {
                val stateObserver = arg1 as StateObserver
                // The whole pass repeats for as long as drainChanges returns true.
                do {
                    synchronized(stateObserver.lock) {
                        // isNotifying blocks re-entry: the lock is reentrant, so a nested call on
                        // the same thread reaches this check and skips the body, and finally
                        // clears the flag even when a callback throws.
                        if (!stateObserver.isNotifying) {
                            stateObserver.isNotifying = true
                            try {
                                val scopeMaps = stateObserver.scopeMaps
                                val content = scopeMaps.content
                                val size = scopeMaps.size
                                for (i in 0 until size) {
                                    val scopeMap = content[i] as ScopeMap
                                    val invalidated = scopeMap.invalidated
                                    // onChanged runs for each invalidated element while the lock
                                    // is held, and the set is cleared afterwards.
                                    val onChanged = scopeMap.onChanged
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    // Only words 0 to size-2 are scanned, so a metadata array of
                                    // fewer than two words scans nothing.
                                    val lastIdx = metadata.size - 2
                                    // Walks the occupied slots of the packed set, 8 slots per metadata word.
                                    if (lastIdx >= 0) {
                                        var chunkIdx = 0
                                        while (true) {
                                            var word = metadata[chunkIdx]
                                            // A word that fails the mask test is passed over
                                            // without looking at its bytes.
                                            if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                                // count is 8 before lastIdx and 7 on it: chunkIdx 3
                                                // with lastIdx 5 gives (-2).inv() = 1, shifted to 0,
                                                // count 8; chunkIdx 5 gives 0.inv() = -1, shifted to
                                                // 1, count 7.
                                                val count = 8 - ((chunkIdx - lastIdx).inv() ushr 31)
                                                for (x in 0 until count) {
                                                    // A byte below 128 marks an occupied slot, and slot
                                                    // x of word chunkIdx is element chunkIdx*8+x.
                                                    if ((word and 255L) < 128L) {
                                                        onChanged.invoke(elements[(chunkIdx shl 3) + x])
                                                    }
                                                    word = word shr 8
                                                }
                                                // A count below 8 only happens on the last word, so
                                                // the scan ends there.
                                                if (count != 8) break
                                            }
                                            if (chunkIdx == lastIdx) break
                                            chunkIdx++
                                        }
                                    }
                                    invalidated.clear()
                                }
                            } finally {
                                stateObserver.isNotifying = false
                            }
                        }
                    }
                } while (stateObserver.drainChanges())
                return Unit
            }
            27 -> return MotionScales.from((arg1 as CoroutineScope).coroutineContext)
            28 -> {
                val scrollAnimator = arg1 as ScrollAnimator
                val activeAnimation = scrollAnimator.activeAnimation
                // elapsed takes the active animation's duration state as a Long, or 0 when there
                // is no active animation.
                scrollAnimator.elapsed = if (activeAnimation != null) (activeAnimation.durationState.value as Number).toLong() else 0L
                return Unit
            }
            else -> {
                // Every tag without its own branch, negative ones included, lands here: the
                // pending value is dropped, layout, draw and semantics are invalidated, and true
                // is returned.
                val trackedNode = arg1 as TrackedNode
                trackedNode.pending = null
                Invalidations.invalidateLayout(trackedNode)
                Invalidations.invalidateDraw(trackedNode)
                Invalidations.invalidateSemantics(trackedNode)
                return true
            }
        }
    }
}
