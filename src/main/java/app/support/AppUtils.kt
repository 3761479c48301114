/*
 * Collects top-level helpers for display-mode detection and logging, Compose resource lookup, back
 * handling, lifecycle-aware flow collection, serialization descriptor building, stream identity
 * keys, RecyclerView scrollbar arithmetic and Handler creation. The functions share no mutable
 * state. `getDisplayCapabilities` builds the `DisplayState` that `logDisplayCapabilities` prints.
 * The three scroll helpers return 0 when there are no children or no items. The `@Composable`
 * helpers must be called during composition, because they read composition locals or use
 * `remember` and effects.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.f1_2
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner
import androidx.recyclerview.widget.b0
import androidx.recyclerview.widget.d1_2
import androidx.recyclerview.widget.q0_2
import app.autoplay.StreamPlaybackInfo
import app.playback.DisplayState
import coil3.size.Dimension
import coil3.size.Size
import com.sysalin.tv.domain.model.Stream
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

// Zero-valued markers.
const val BACK_HANDLER_STABILITY = 0
const val SURFACE_STABILITY = 0
const val DESCRIPTOR_STABILITY = 0
const val CORNER_STABILITY = 0
const val STREAM_KEY_STABILITY = 0
const val COROUTINE_STABILITY = 0
const val LIFECYCLE_STABILITY = 0
const val SCROLLBAR_STABILITY = 0
const val HANDLER_STABILITY = 0
const val VIEW_MODEL_STABILITY = 0
const val DISPLAY_STABILITY = 0

// Radii are packed as two float bit patterns; all four corners must share the same symmetric radius.
internal fun isUniformCorners(corners: c2.d_2): Boolean {
    // Comparing the high and low halves requires the x and y radii to have identical bit patterns.
    // The other three corners must then match bit for bit, so 0.0 and -0.0 count as different
    // radii.
    val radius = corners.e
    return radius ushr 32 == (radius and 0xFFFFFFFFL) && radius == corners.f && radius == corners.g && radius == corners.h
}

/**
 * Writes one Info line under the DisplayCapabilities tag. When `apiSupported` is false, only the
 * SDK level is logged.
 */
fun logDisplayCapabilities(snapshot: DisplayState) {
    val supported = snapshot.apiSupported
    if (!supported) {
        Log.i("DisplayCapabilities", "api=${Build.VERSION.SDK_INT} apiSupported=false (no display introspection)")
        return
    }

    val modes = snapshot.modes
    val currentModeId = snapshot.currentModeId
    val currentMode = modes.firstOrNull { it.modeId == currentModeId }
    // Rates are rounded to thousandths of a hertz before deduplication, so 59.94006 becomes 59940
    // and then 59.94. Rates that agree to three decimals across different resolutions appear once,
    // in ascending order.
    val rates = modes
        .map { mode -> (mode.refreshRate * 1000f).roundToInt() / 1000f }
        .distinct()
        .sorted()
        .joinToString(",")
    // Resolutions are deduplicated but keep the order in which the modes are listed.
    val resolutions = modes
        .map { mode -> "${mode.physicalWidth}x${mode.physicalHeight}" }
        .distinct()
        .joinToString(",")
    // Falls back to "unknown" when no listed mode has the current id. `String.format` uses the
    // default locale, so the decimal separator can differ between devices.
    val currentResolution = currentMode?.let { "${it.physicalWidth}x${it.physicalHeight}@${String.format("%.3f", it.refreshRate)}Hz" } ?: "unknown"

    Log.i(
        "DisplayCapabilities",
        "api=${Build.VERSION.SDK_INT} current=$currentResolution modeCount=${modes.size} rates=[$rates] resolutions=[$resolutions] afrSupported=${snapshot.afrSupported} resSupported=${snapshot.resSupported}"
    )
}

@Composable
internal fun getStringResource(resId: Int): String {
    val resources = LocalResources.current
    return resources.getString(resId)
}

@Composable
internal fun getFormattedString(resId: Int, vararg args: Any): String {
    val resources = LocalResources.current
    return resources.getString(resId, *args)
}

internal fun formatFloat(value: Float): String {
    // NaN and the infinities are returned as text up front, before the scaling and `toInt` steps
    // below run.
    if (value.isNaN()) return "NaN"
    if (value.isInfinite()) return if (value < 0) "-Infinity" else "Infinity"

    val decimals = 1
    val scale = 10f.pow(decimals)
    val scaled = value * scale
    val truncated = scaled.toInt()
    // Rounds half away from zero by comparing the size of the truncated remainder. For example,
    // 2.46 scales to 24.6, which truncates to 24, is bumped to 25 and gives 2.5.
    val rounded = (if (abs(scaled - truncated) >= 0.5f) truncated + (if (scaled < 0) -1 else 1) else truncated) / scale

    return if (decimals > 0) {
        rounded.toString()
    } else {
        rounded.toInt().toString()
    }
}

/**
 * Division binds before addition, so the result is `q` plus the truncated integer mean of the `m`
 * fields. For example, `q`=10 with `m` values 3 and 4 gives 10 + 7/2 = 13. An empty group returns
 * 0 without adding `q`. Any element that is not a `g0.t_2` throws `ClassCastException`.
 */
internal fun computeAverageSize(group: g0.s_2): Int {
    if (group.k.isEmpty()) return 0
    return group.q + group.k.sumOf { (it as g0.t_2).m } / group.k.size
}

/**
 * Prefers the navigation-event owner and falls back to the `OnBackPressedDispatcherOwner`. It
 * throws `IllegalArgumentException` when neither is provided.
 */
@Composable
fun backHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val localNavigationEventDispatcherOwner = LocalNavigationEventDispatcherOwner.current
    val localOnBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    val dispatcherOwner: Any = requireNotNull(localNavigationEventDispatcherOwner ?: localOnBackPressedDispatcherOwner) {
        "No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two."
    }

    // This is remembered with no keys, so it is built once per call site from the owners present
    // on first composition.
    val navigationEventDispatcher = remember {
        e.c_2(localNavigationEventDispatcherOwner?.navigationEventDispatcher, localOnBackPressedDispatcherOwner?.onBackPressedDispatcher)
    }

    // Keying the handler on the composite key hash gives each call site in the composition its own
    // handler.
    val compositeKeyHash = currentCompositeKeyHashCode
    val handler = remember(navigationEventDispatcher, compositeKeyHash) {
        d.g_2(
            d.b_2(dispatcherOwner, compositeKeyHash)
        )
    }

    // This is rebuilt only when the handler or `onBack` changes. `SideEffect` runs it after every
    // successful composition, so the latest callback is applied without re-registering.
    val onBackUpdate = remember(handler, onBack) { ab.g5_2(handler, onBack, 2) }
    SideEffect(onBackUpdate)

    val enabledEffect = remember(handler, enabled) { d.c_2(handler, enabled, 0) }
    e5.e_2.a(enabled, handler, null, enabledEffect)

    // `DisposableEffect` disposes and reruns this remembered body whenever the dispatcher or the
    // handler changes.
    val registration = remember(navigationEventDispatcher, handler) { a0.b_2(navigationEventDispatcher, handler, 7) }
    DisposableEffect(navigationEventDispatcher, handler, registration as (androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult))
}

@Composable
internal fun gradientSurface(
    modifier: w1.q_2,
    shape: d2.y0_2,
    colors: d1.l,
    params: d1.m_2 = d1.o1_2.g(),
    content: q1.s_2
) {
    // The elevation state is created once from `params.a` on first composition and is not keyed on
    // `params`.
    val shadowElevation = remember { mutableStateOf(t3.f_2(params.a)) }
    d1.x1_2.a(
        modifier,
        shape,
        colors.a,
        colors.b,
        shadowElevation = shadowElevation.value.c,
        border = null
    ) {
        content()
    }
}

/**
 * Rejects blank names. It also rejects any name already used by a serializer in `id.t1_2.a`, so
 * each serial name maps to one serializer. The kind is always `gd.f_2.v`, and the check scans
 * every registered serializer.
 */
internal fun createPrimitiveDescriptor(serialName: String): id.s1_2 {
    val kind = gd.f_2.v
    require(!serialName.isBlank()) { "Blank serial names are prohibited" }
    for (serializer in id.t1_2.a.values) {
        if (serialName == serializer.descriptor.h()) {
            throw IllegalArgumentException(
                ("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
                    serialName + " there already exists " + serializer::class.simpleName +
                    ".\n                Please refer to SerialDescriptor documentation for additional information.\n            ").trimIndent()
            )
        }
    }
    return id.s1_2(serialName, kind)
}

internal fun createCornerRadii(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    radius: Long
): c2.d_2 {
    // Splits `radius` into its two float halves and repacks them. All four corners receive the
    // same value, so `isUniformCorners` holds for the result whenever the halves are equal.
    val radiusX = Float.fromBits((radius shr 32).toInt())
    val radiusY = Float.fromBits((radius and 0xFFFFFFFFL).toInt())
    val packedRadius = (radiusX.toRawBits().toLong() shl 32) or (radiusY.toRawBits().toLong() and 0xFFFFFFFFL)
    return c2.d_2(left, top, right, bottom, packedRadius, packedRadius, packedRadius, packedRadius)
}

internal fun copyWithRadius(
    base: c2.c_2,
    radius: Long
): c2.d_2 {
    // Works the same way as `createCornerRadii`, but takes the four bounds from fields `a` to `d`
    // of `base`.
    val radiusX = Float.fromBits((radius shr 32).toInt())
    val radiusY = Float.fromBits((radius and 0xFFFFFFFFL).toInt())
    val packedRadius = (radiusX.toRawBits().toLong() shl 32) or (radiusY.toRawBits().toLong() and 0xFFFFFFFFL)
    return c2.d_2(base.a, base.b, base.c, base.d, packedRadius, packedRadius, packedRadius, packedRadius)
}

/**
 * Each dimension is passed to `c7.a_2.a` before being wrapped as pixels for the coil `Size`.
 */
internal fun createSizePair(width: Int, height: Int): Size {
    c7.a_2.a(width)
    val widthDimension = Dimension.Pixels(width)
    c7.a_2.a(height)
    val heightDimension = Dimension.Pixels(height)
    return Size(widthDimension, heightDimension)
}

/**
 * Builds an identity key, prefixed with the addon name, so that the same source from two addons
 * stays distinct. The info hash is tried first, then the URL, then the client-resolve filename or
 * hash, and finally name, title and a description hash.
 */
internal fun streamKey(stream: Stream): String {
    val infoHash = stream.infoHash
    if (infoHash != null) {
        // Lowercasing merges hashes that differ only in case. Addon "A", hash "ABC" and file index
        // 2 give "A|abc:2". A null index gives "A|abc:".
        val normalized = infoHash.lowercase()
        val fileIdx = stream.fileIdx?.toString().orEmpty()
        return "${stream.addonName}|$normalized:$fileIdx"
    }
    val url = stream.url
    if (url != null) {
        val name = stream.name?.takeIf { it.isNotBlank() }?.let { "|$it" }.orEmpty()
        return "${stream.addonName}|$url$name"
    }
    val externalUrl = stream.clientResolve?.let { resolved ->
        resolved.stream?.raw?.filename ?: resolved.infoHash
    }
    if (externalUrl != null) {
        val name = stream.name?.takeIf { it.isNotBlank() }?.let { "|$it" }.orEmpty()
        return "${stream.addonName}|$externalUrl$name"
    }
    // In this fallback a null name or title prints as "null", and a null description contributes
    // 0.
    return "${stream.addonName}|${stream.name}:${stream.title}:${stream.description?.hashCode() ?: 0}"
}

internal fun resolveStreamUrl(streamInfo: StreamPlaybackInfo): String? {
    // A blank URL counts as missing.
    streamInfo.url?.takeIf { it.isNotBlank() }?.let { return it }
    if (streamInfo.isTorrent) {
        streamInfo.infoHash?.let { return "torrent://$it" }
    }
    return null
}

// Keeps awaiting events on the given pass while any change is still flagged.
suspend fun dispatchPending(scope: AwaitPointerEventScope, pass: PointerEventPass) {
    // Returns immediately, without suspending, when no change in the current event is flagged.
    var changes = scope.currentEvent.a
    while (changes.any { it.d }) {
        changes = scope.awaitPointerEvent(pass).a
    }
}

/**
 * The scope must be a `q2.q0_2` at runtime, or the cast throws `ClassCastException`. The calling
 * coroutine's context is passed along with `block`.
 */
suspend fun runWithContext(scope: PointerInputScope, block: Function2<Any?, Any?, Any?>) {
    (scope as q2.q0_2).V0(a0.b1(coroutineContext, block, null))
}

internal fun buildClassDescriptor(
    serialName: String,
    vararg typeParameters: gd.h_2,
    builderAction: gd.a_2.() -> Unit
): gd.i_2 {
    // The kind is fixed to `gd.o_2.n`. The element count is read from `builder.c` after the action
    // runs, so the action must add every element before returning.
    require(!serialName.isBlank()) { "Blank serial names are prohibited" }
    val builder = gd.a_2(serialName)
    builder.builderAction()
    return gd.i_2(
        serialName,
        gd.o_2.n,
        builder.c.size,
        typeParameters.toList(),
        builder
    )
}

internal fun buildDescriptor(
    serialName: String,
    kind: gd.n_2,
    vararg typeParameters: gd.h_2,
    builder: gd.a_2.() -> Unit
): gd.i_2 {
    // Kind `gd.o_2.n` is refused here and must go through `buildClassDescriptor`, which accepts no
    // kind argument.
    require(!serialName.isBlank()) { "Blank serial names are prohibited" }
    require(kind != gd.o_2.n) {
        "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
    }

    val scope = gd.a_2(serialName)
    scope.builder()
    return gd.i_2(
        serialName,
        kind,
        scope.c.size,
        typeParameters.toList(),
        scope
    )
}

/**
 * The empty builder adds no elements, so `builder.c` stays empty and the element count is 0.
 */
fun buildDefaultDescriptor(
    serialName: String,
    kind: gd.n_2,
    vararg typeParameters: gd.h_2
): gd.i_2 = buildDescriptor(serialName, kind, *typeParameters) {}

@Composable
fun <R> collectWithLifecycle(
    flow: Flow<R>,
    initial: R,
    lifecycle: Lifecycle,
    context: CoroutineContext
): State<R> {
    // Collection is tied to the `STARTED` state. The remembered producer and `produceState` share
    // the same keys, so both restart only when the flow, lifecycle or context changes. `initial`
    // is shown until the first emission.
    val minActiveState = Lifecycle.State.STARTED
    val flowLifecycleAware = remember(flow, lifecycle, minActiveState, context) {
        a0.h4_2(lifecycle, context, flow, null)
    }
    return produceState(initial, flow, lifecycle, minActiveState, context, producer = flowLifecycleAware)
}

@Composable
internal fun <R> collectAsStateWithLifecycle(
    flow: Flow<R>,
    initial: R
): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Uses the lifecycle of the composition's `LocalLifecycleOwner` and adds no extra coroutine
    // context.
    return collectWithLifecycle(flow, initial, lifecycleOwner.lifecycle, EmptyCoroutineContext)
}

@Composable
internal fun <R> collectStateFlow(
    state: StateFlow<R>
): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Seeds the state with the `StateFlow`'s value at composition time, so the first frame already
    // shows it.
    return collectWithLifecycle(state, state.value, lifecycleOwner.lifecycle, EmptyCoroutineContext)
}

@Composable
internal fun rememberState(
    source: c0.k_2
): MutableState<Boolean> {
    // The state starts as false and survives changes of `source`. A new `source` swaps the
    // collector, and `LaunchedEffect` restarts with it.
    val state = remember { mutableStateOf(false) }
    val collector = remember(source) { c0.g_2(source, state, null, 0) }
    LaunchedEffect(source, collector)
    return state
}

fun <T : Any> id.b_2<T>.findPolymorphicDecoder(
    decoder: CompositeDecoder,
    className: String?
): ed.b_2<T> {
    // When lookup `a` returns null for `className`, the result comes from `id.d2_2.d` with
    // `className` and `c()` instead.
    return a(decoder, className) ?: id.d2_2.d(className, c())
}

fun <T : Any> id.b_2<T>.findPolymorphicEncoder(
    encoder: Encoder,
    value: T
): ed.b_2<T> {
    // When lookup `b` returns null for the value, the result comes from `id.d2_2.e` with the
    // value's runtime class and `c()`.
    return b(encoder, value) ?: id.d2_2.e(value::class, c())
}

@Composable
internal fun rememberDensityScrollState(): a0.s_2 {
    val density = LocalDensity.current
    // The inner state is recreated when the density factor changes, and the wrapper is recreated
    // with it.
    val scrollState = remember(density.density) { w.t_2(m0.v0_2(density)) }
    return remember(scrollState) { a0.s_2(scrollState) }
}

internal fun computeScrollExtent(
    state: d1_2,
    orientation: b0,
    startChild: View?,
    endChild: View?,
    layoutManager: q0_2,
    smoothScrollbarEnabled: Boolean
): Int {
    // All three scroll helpers share this guard. They return 0 when `layoutManager.v()` or
    // `state.b()` is 0, or when either edge child is null.
    if (layoutManager.v() == 0 || state.b() == 0 || startChild == null || endChild == null) return 0
    if (!smoothScrollbarEnabled) {
        // Without smooth scrolling, the extent is the count of positions spanned, inclusive.
        // Positions 3 and 7 give 5.
        return abs(q0_2.E(startChild) - q0_2.E(endChild)) + 1
    }
    // The pixel span runs from `e` of the start child to `b` of the end child, capped by
    // `orientation.l()`.
    val extend = orientation.b(endChild) - orientation.e(startChild)
    return min(orientation.l(), extend)
}

internal fun computeScrollOffset(
    state: d1_2,
    orientation: b0,
    startChild: View?,
    endChild: View?,
    layoutManager: q0_2,
    smoothScrollbarEnabled: Boolean,
    reverseLayout: Boolean
): Int {
    if (layoutManager.v() == 0 || state.b() == 0 || startChild == null || endChild == null) return 0

    val minPosition = min(q0_2.E(startChild), q0_2.E(endChild))
    val maxPosition = max(q0_2.E(startChild), q0_2.E(endChild))
    // A reverse layout counts the items after the later child instead. With 100 items and a max
    // position of 59, that gives 40. A forward layout counts the positions before the earlier
    // child.
    val itemsBefore = if (reverseLayout) max(0, state.b() - maxPosition - 1) else max(0, minPosition)
    if (!smoothScrollbarEnabled) return itemsBefore

    val laidOutArea = abs(orientation.b(endChild) - orientation.e(startChild)).toFloat()
    val itemRange = abs(q0_2.E(startChild) - q0_2.E(endChild)) + 1
    // For example, 500 px over 5 items averages 100 px per item. With 10 items before, this gives
    // 1000 plus the difference between `orientation.k()` and the start child's `e` edge, rounded.
    val avgSizePerRow = laidOutArea / itemRange

    return (itemsBefore * avgSizePerRow + (orientation.k() - orientation.e(startChild))).roundToInt()
}

internal fun computeScrollRange(
    state: d1_2,
    orientation: b0,
    startChild: View?,
    endChild: View?,
    layoutManager: q0_2,
    smoothScrollbarEnabled: Boolean
): Int {
    if (layoutManager.v() == 0 || state.b() == 0 || startChild == null || endChild == null) return 0
    // Without smooth scrolling, the range is the item count.
    if (!smoothScrollbarEnabled) return state.b()

    val laidOutArea = (orientation.b(endChild) - orientation.e(startChild)).toFloat()
    val laidOutRange = abs(q0_2.E(startChild) - q0_2.E(endChild)) + 1
    // This scales the average item size by the item count: 500 px over 5 items with 100 items
    // gives 10000, truncated toward zero.
    return (laidOutArea / laidOutRange * state.b()).toInt()
}

internal fun createHandler(looper: Looper): Handler {
    // From API 28 the handler comes from `f4.d_2.b`. Older versions reflect on `Handler`'s
    // three-argument constructor, passing a null callback and true.
    return if (Build.VERSION.SDK_INT >= 28) {
        f4.d_2.b(looper)
    } else try {
        Handler::class.java
            .getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE,
            )
            .newInstance(looper, null, true)
    } catch (e: InvocationTargetException) {
        // Unwraps the constructor's own failure, so runtime exceptions and errors propagate
        // unchanged and checked causes are wrapped. This catch must precede the broader one,
        // because `InvocationTargetException` is a `ReflectiveOperationException`.
        val cause = e.cause
        when (cause) {
            is RuntimeException -> throw cause
            is Error -> throw cause
            else -> throw RuntimeException(cause)
        }
    } catch (e: ReflectiveOperationException) {
        // Any other reflective failure logs a warning and falls back to the plain constructor,
        // which takes no boolean.
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        Handler(looper)
    }
}

@Composable
internal fun createHiltViewModelFactory(owner: f1_2): ViewModelProvider.Factory? {
    // Walks the `ContextWrapper` chain until it reaches a `c.j_2`. It throws
    // `IllegalStateException` if it meets a non-wrapper first. The walk only validates; the
    // owner's default factory is returned unchanged. Owners without a default factory give null.
    return if (owner is HasDefaultViewModelProviderFactory) {
        var baseContext: Context = LocalContext.current
        val delegateFactory = owner.defaultViewModelProviderFactory
        while (baseContext !is c.j_2) {
            check(baseContext is ContextWrapper) {
                "Expected an activity context for creating a HiltViewModelFactory but instead found: $baseContext"
            }
            baseContext = baseContext.baseContext
        }
        delegateFactory
    } else {
        null
    }
}

fun Activity.getDisplayCapabilities(): DisplayState {
    // Returns `UNSUPPORTED` when there is no window or decor view, or when the view has no display
    // yet.
    val display = window?.decorView?.display ?: return DisplayState.UNSUPPORTED
    val modes = display.supportedModes
    val modesList = modes.toList()

    // With no listed modes, both support flags are false, but the current mode id is still
    // reported.
    if (modesList.isEmpty()) {
        val currentMode = display.mode
        return DisplayState(
            afrSupported = false,
            resSupported = false,
            modes = modesList,
            currentModeId = currentMode.modeId,
            apiSupported = true
        )
    }

    val currentMode = display.mode
    val currentModeId = currentMode.modeId

    // The reference is the current mode, or the first listed mode when the current id is absent.
    val referenceMode = modesList.firstOrNull { it.modeId == currentModeId } ?: modesList.first()
    val sameResolutionModes = modesList.filter { mode ->
        mode.physicalWidth == referenceMode.physicalWidth &&
            mode.physicalHeight == referenceMode.physicalHeight
    }

    val refreshRates = sameResolutionModes
        .map { mode -> (mode.refreshRate * 1000f).roundToInt() }
        .toSet()
    val allResolutions = modesList.map { mode -> Pair(mode.physicalWidth, mode.physicalHeight) }.toSet()

    // `afrSupported` needs at least two distinct rates at the reference resolution, such as 59940
    // and 60000. `resSupported` needs at least two distinct resolutions across all modes,
    // regardless of rate.
    return DisplayState(
        afrSupported = refreshRates.size >= 2,
        resSupported = allResolutions.size >= 2,
        modes = modesList,
        currentModeId = currentModeId,
        apiSupported = true
    )
}
