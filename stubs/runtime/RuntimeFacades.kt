// Stand-in for the UI toolkit (Compose runtime), written for this project: runtime functions and
// types under the names (package runtime) some compiled files use for them.
package runtime

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.DerivedStateImpl
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.disposableEffect
import androidx.compose.runtime.internal.EmptySlot
import androidx.compose.runtime.internal.NodeUpdates
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.launchedEffect
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.CoroutineContext

typealias ComposerApi = g1.n_2
typealias TrackedComposableLambda = q1.s_2

/** updateChangedFlags. */
fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

/** Updater: node updates, flags and state helpers. */
object Updater {
    @JvmStatic fun set(composer: SlotComposer, value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    @JvmStatic fun init(composer: SlotComposer, block: Any?) = NodeUpdates.init(composer, block)
    @JvmStatic fun update(composer: SlotComposer, block: Any?) = NodeUpdates.always(composer, block)
    @JvmStatic fun applyKeyHash(composer: SlotComposer, block: Any?) = NodeUpdates.init(composer, block)
    @JvmStatic fun applyBlock(composer: SlotComposer, block: Any?) = NodeUpdates.always(composer, block)
    @JvmStatic fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
    /** The flags word of a call whose parameters are all static. */
    @JvmStatic fun constantInt(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
    @JvmStatic fun mutableStateOf(value: Any?): SnapshotMutableStateImpl<Any?> = androidx.compose.runtime.mutableStateOf(value)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun derivedStateOf(calculation: Function0<*>): DerivedStateImpl<Any?> = derivedStateOf(calculation as () -> Any?)
    @JvmStatic fun CompositionLocalProvider(value: ProvidedValue<*>, content: Any?, composer: SlotComposer, changed: Int) =
        g1.h_2.a(value, content, composer, changed)
}

object NodeUpdater {
    @JvmStatic fun set(composer: SlotComposer, value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    @JvmStatic fun init(composer: SlotComposer, block: Any?) = NodeUpdates.init(composer, block)
    @JvmStatic fun reconcile(composer: SlotComposer, block: Any?) = NodeUpdates.always(composer, block)
}

object ComposerHelpers {
    @JvmStatic fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
    @JvmStatic fun update(composer: SlotComposer, value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    @JvmStatic fun updateKeyHash(composer: SlotComposer, value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    @JvmStatic fun applyNodeCheck(composer: SlotComposer, block: Any?) = NodeUpdates.init(composer, block)
}

object ComposeNodes {
    @JvmStatic fun update(composer: SlotComposer, value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    @JvmStatic fun run(composer: SlotComposer, block: Any?) = NodeUpdates.init(composer, block)
    @JvmStatic fun provideLocal(value: ProvidedValue<*>, content: Any?, composer: SlotComposer, changed: Int) =
        g1.h_2.a(value, content, composer, changed)
}

object RuntimeHelpers {
    @JvmStatic fun set(composer: SlotComposer, value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    @JvmStatic fun applyBlock(composer: SlotComposer, block: Any?) = NodeUpdates.init(composer, block)
    @JvmStatic fun endNodes(composer: SlotComposer, a: Boolean, b: Boolean, c: Boolean) = NodeUpdates.endNodes(composer, a, b, c)
    @JvmStatic fun mutableStateOf(value: Any?): SnapshotMutableStateImpl<Any?> = androidx.compose.runtime.mutableStateOf(value)
    @JvmStatic fun newFocusRequester(composer: SlotComposer) = g1.l1_2.g(composer)
}

object ComposeFlags {
    @JvmStatic fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
}

object EffectsKt {
    @JvmStatic fun LaunchedEffect(composer: SlotComposer, key1: Any?, block: Any) = launchedEffect(composer, arrayOf(key1), block)
}

object EffectHelpers {
    @JvmStatic fun disposableEffect(key1: Any?, effect: Any, composer: SlotComposer) = disposableEffect(composer, arrayOf(key1), effect)
}

object StringFormatter {
    @JvmStatic fun endGroups(composer: SlotComposer, a: Boolean, b: Boolean, c: Boolean) = NodeUpdates.endNodes(composer, a, b, c)
    @JvmStatic fun concat(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix
}

object RuntimeErrors {
    @JvmStatic fun raise(message: String): Nothing = throw IllegalStateException(message)
}

object FrameClocks {
    @JvmStatic fun frameClock(context: CoroutineContext): FrameClock = FrameClock(context.monotonicFrameClock)
    @JvmStatic fun frameClockOf(context: CoroutineContext): FrameClock = FrameClock(context.monotonicFrameClock)
}

/** A frame clock with withFrame(onFrame, continuation): withFrameNanos in the call form compiled code uses. */
class FrameClock(private val clock: MonotonicFrameClock) : MonotonicFrameClock by clock {
    suspend fun <R> withFrame(onFrame: (Long) -> R): R = clock.withFrameNanos(onFrame)

    @JvmName("withFrameCall")
    @Suppress("UNCHECKED_CAST")
    fun withFrame(onFrame: Function1<Long, Any?>, continuation: kotlin.coroutines.Continuation<*>): Any? {
        val call: suspend () -> Any? = { clock.withFrameNanos(onFrame) }
        // The public MonotonicFrameClock offers only the suspending withFrameNanos, while this
        // overload takes the continuation as an argument. It invokes the suspend lambda as a
        // Function1 of that continuation, which is how Kotlin on the JVM calls a suspend function.
        // The result is either the lambda's value, or COROUTINE_SUSPENDED when the frame has not
        // come yet, in which case the continuation is resumed later.
        return (call as Function1<kotlin.coroutines.Continuation<*>, Any?>).invoke(continuation)
    }
}

/** Composer.Empty under other names. */
object ComposerEmpty {
    @JvmField val EMPTY: EmptySlot = EmptySlot
    @JvmField val Empty: EmptySlot = EmptySlot
    @JvmField val empty: EmptySlot = EmptySlot
    @JvmField val instance: EmptySlot = EmptySlot
}
object ComposerConstants {
    @JvmField val EMPTY: EmptySlot = EmptySlot
    @JvmField val empty: EmptySlot = EmptySlot
}
object ComposerCompanion { @JvmField val empty: EmptySlot = EmptySlot }
object Composers { @JvmField val empty: EmptySlot = EmptySlot }
object Markers { @JvmField val empty: EmptySlot = EmptySlot }
object ComposerMarkers {
    @JvmField val EMPTY: EmptySlot = EmptySlot
    @JvmField val empty: EmptySlot = EmptySlot
}
