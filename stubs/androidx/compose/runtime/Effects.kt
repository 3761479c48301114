// Stand-in for the UI toolkit (Compose runtime), written for this project: remember and effects.
// Source-form callers (no compiler plugin) use the composer running on this thread; each call keeps
// its slots in a group keyed by its lambda's class, so slots stay aligned when calls come and go.
package androidx.compose.runtime

import androidx.compose.runtime.internal.Composition
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.Current
import androidx.compose.runtime.internal.SlotComposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The composer of the composition running on this thread. */
val currentComposer: CompositionComposer
    get() = Current.composer.get() ?: error("not inside a composition")

private fun keyOf(o: Any): Int = o.javaClass.name.hashCode()

/** remember with keys: calculation runs again when a key changed. */
@Suppress("UNCHECKED_CAST")
fun <T> rememberKeyed(composer: SlotComposer?, groupKey: Int, keys: Array<out Any?>, calculation: () -> T): T {
    val c = composer ?: return calculation()
    c.startGroup(groupKey)
    var invalid = false
    for (k in keys) invalid = c.changed(k) or invalid
    var v = c.rememberedValue()
    if (invalid || v === Composer.Empty) {
        v = calculation()
        c.updateRememberedValue(v)
    }
    c.endGroup()
    return v as T
}

fun <T> remember(calculation: () -> T): T =
    rememberKeyed(Current.composer.get(), keyOf(calculation), emptyArray(), calculation)

fun <T> remember(key1: Any?, calculation: () -> T): T =
    rememberKeyed(Current.composer.get(), keyOf(calculation), arrayOf(key1), calculation)

fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T =
    rememberKeyed(Current.composer.get(), keyOf(calculation), arrayOf(key1, key2), calculation)

fun <T> remember(key1: Any?, key2: Any?, key3: Any?, calculation: () -> T): T =
    rememberKeyed(Current.composer.get(), keyOf(calculation), arrayOf(key1, key2, key3), calculation)

fun <T> remember(vararg keys: Any?, calculation: () -> T): T =
    rememberKeyed(Current.composer.get(), keyOf(calculation), keys, calculation)

/** Runs block in a group keyed by keys, so its slots move with the keys. */
fun <T> key(vararg keys: Any?, block: () -> T): T {
    val c = Current.composer.get() ?: return block()
    c.startGroup(keyOf(block), keys.toList())
    try { return block() } finally { c.endGroup() }
}

/** State holding the latest value passed in. */
fun <T> rememberUpdatedState(newValue: T): State<T> = rememberUpdatedState(Current.composer.get(), newValue)

fun <T> rememberUpdatedState(composer: SlotComposer?, newValue: T): SnapshotMutableStateImpl<T> {
    val s = rememberKeyed(composer, 0x55AA01, emptyArray()) { mutableStateOf(newValue) }
    s.value = newValue
    return s
}

// ---- effects ----

/** Runs block in a coroutine while it is in the composition; restarts when a key changes. */
class LaunchedEffectImpl(
    private val parentContext: CoroutineContext,
    private val block: suspend CoroutineScope.() -> Unit,
) : RememberObserver {
    private val scope = CoroutineScope(parentContext)
    private var job: Job? = null

    override fun onRemembered() {
        job?.cancel()
        job = scope.launch(block = block)
    }

    override fun onForgotten() { job?.cancel(); job = null }
    override fun onAbandoned() { job?.cancel(); job = null }
}

private fun compositionOf(c: SlotComposer): Composition = c.composition

@Suppress("UNCHECKED_CAST")
fun launchedEffect(composer: SlotComposer?, keys: Array<out Any?>, block: Any) {
    val c = composer ?: return
    val ctx = compositionOf(c).effectCoroutineContext
    rememberKeyed(c, keyOf(block), keys) { LaunchedEffectImpl(ctx, block as suspend CoroutineScope.() -> Unit) }
}

fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(Current.composer.get(), arrayOf(key1), block)

fun LaunchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(Current.composer.get(), arrayOf(key1, key2), block)

fun LaunchedEffect(key1: Any?, key2: Any?, key3: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(Current.composer.get(), arrayOf(key1, key2, key3), block)

fun LaunchedEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(Current.composer.get(), keys, block)

/** What an effect of DisposableEffect hands back: dispose runs when it leaves. */
interface DisposableEffectResult {
    fun dispose()
}

/** Receiver of a DisposableEffect body. */
open class DisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult =
        androidx.compose.runtime.internal.DisposableResult { onDisposeEffect() }
}

class DisposableEffectImpl(private val effect: Any) : RememberObserver {
    private var onDispose: DisposableEffectResult? = null

    @Suppress("UNCHECKED_CAST")
    override fun onRemembered() {
        onDispose = (effect as Function1<Any?, Any?>).invoke(androidx.compose.runtime.internal.EffectScope) as DisposableEffectResult?
    }

    override fun onForgotten() {
        onDispose?.dispose()
        onDispose = null
    }
}

fun disposableEffect(composer: SlotComposer?, keys: Array<out Any?>, effect: Any) {
    val c = composer ?: return
    rememberKeyed(c, keyOf(effect), keys) { DisposableEffectImpl(effect) }
}

fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    disposableEffect(Current.composer.get(), arrayOf(key1), effect)

fun DisposableEffect(key1: Any?, key2: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    disposableEffect(Current.composer.get(), arrayOf(key1, key2), effect)

fun DisposableEffect(key1: Any?, key2: Any?, key3: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    disposableEffect(Current.composer.get(), arrayOf(key1, key2, key3), effect)

fun DisposableEffect(vararg keys: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    disposableEffect(Current.composer.get(), keys, effect)

/** Runs effect after every composition that reaches it. */
class SideEffectRunner(@Volatile var effect: () -> Unit) : RememberObserver {
    override fun onRemembered() = effect()
    override fun onForgotten() {}
}

fun sideEffect(composer: SlotComposer?, effect: () -> Unit) {
    val c = composer ?: run { effect(); return }
    // a new observer each composition, so it runs after each one
    c.startGroup(0x5EFF)
    c.rememberedValue()
    c.updateRememberedValue(SideEffectRunner(effect))
    c.endGroup()
}

fun SideEffect(effect: () -> Unit) = sideEffect(Current.composer.get(), effect)

/** A coroutine scope of the composition, cancelled when the caller leaves it. */
class RememberedCoroutineScope(context: CoroutineContext) : CoroutineScope, RememberObserver {
    override val coroutineContext: CoroutineContext = context + SupervisorJob(context[Job])
    override fun onRemembered() {}
    override fun onForgotten() { coroutineContext.cancel() }
    override fun onAbandoned() { coroutineContext.cancel() }
}

fun createCompositionCoroutineScope(context: CoroutineContext, composer: SlotComposer): RememberedCoroutineScope =
    RememberedCoroutineScope(composer.composition.effectCoroutineContext + context)

fun rememberCoroutineScope(getContext: () -> CoroutineContext = { EmptyCoroutineContext }): CoroutineScope {
    val c = Current.composer.get() ?: return CoroutineScope(getContext())
    return rememberKeyed(c, 0x5C09E, emptyArray()) { createCompositionCoroutineScope(getContext(), c) }
}

/** The hash of the keys of the groups around the caller. */
val currentCompositeKeyHash: Int get() = Current.composer.get()?.compoundKeyHash?.hashCode() ?: 0
val currentCompositeKeyHashCode: Long get() = Current.composer.get()?.compoundKeyHash ?: 0L

/** Flags for a restart lambda's call: a parameter known "different" becomes "same" (as Compose does). */
fun updateChangedFlags(flags: Int): Int {
    val low = 0x12492492
    val high = low shl 1
    val lowBits = flags and low
    val highBits = flags and high
    return (flags and (low or high).inv()) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
}
