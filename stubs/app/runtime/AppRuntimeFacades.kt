// Stand-in for the UI toolkit (Compose runtime), written for this project: runtime functions and
// types under the names (package app.runtime) some compiled files use for them.
package app.runtime

import androidx.compose.runtime.DerivedStateImpl
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.RememberedCoroutineScope
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.disposableEffect
import androidx.compose.runtime.internal.EmptySlot
import androidx.compose.runtime.internal.NodeUpdates
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.rememberUpdatedState
import kotlin.coroutines.CoroutineContext

/**
 * Gives Compose runtime calls and types other holder names, each member handing straight on to one
 * runtime function, so several names end in the same call: updateFlags and updateChangedFlags both
 * run updateChangedFlags, applyUpdate, runUpdate and initialize all run NodeUpdates.init, and
 * every EMPTY, empty and a field holds the one EmptySlot object.
 */
typealias ComposeContext = g1.n_2
typealias NodeComposer = g1.n_2
typealias UiComposer = g1.n_2
typealias Renderer = g1.n_2

object Updater {
    @JvmStatic fun set(composer: SlotComposer, value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    @JvmStatic fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
    @JvmStatic fun updateFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
    @JvmStatic fun mutableStateOf(value: Any?): SnapshotMutableStateImpl<Any?> = androidx.compose.runtime.mutableStateOf(value)
    @JvmStatic fun applyUpdate(composer: SlotComposer, block: Any?) = NodeUpdates.init(composer, block)
    @JvmStatic fun runUpdate(composer: SlotComposer, block: Any?) = NodeUpdates.init(composer, block)
}

object NodeUpdater {
    @JvmStatic fun set(composer: SlotComposer, value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    @JvmStatic fun initialize(composer: SlotComposer, block: Any?) = NodeUpdates.init(composer, block)
}

object RuntimeFunctions {
    @JvmStatic fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun derivedStateOf(calculation: Function0<*>): DerivedStateImpl<Any?> =
        androidx.compose.runtime.derivedStateOf(calculation as () -> Any?)
    /** CompositionLocalProvider(value) { content } in compiled form. */
    @JvmStatic fun provideLocal(value: ProvidedValue<*>, content: Any?, composer: SlotComposer, changed: Int) =
        g1.h_2.a(value, content, composer, changed)
    @JvmStatic fun provideLocals(values: Array<out ProvidedValue<*>>, content: Any?, composer: SlotComposer, changed: Int) =
        g1.h_2.b(values, content, composer, changed)
}

object Effects {
    @JvmStatic fun createScope(context: CoroutineContext, composer: SlotComposer): RememberedCoroutineScope =
        createCompositionCoroutineScope(context, composer)
    @JvmStatic fun disposableEffect(key1: Any?, effect: Any, composer: SlotComposer) = disposableEffect(composer, arrayOf(key1), effect)
}

object Snapshots {
    @JvmStatic fun mutableStateOf(value: Any?): SnapshotMutableStateImpl<Any?> = androidx.compose.runtime.mutableStateOf(value)
    @JvmStatic fun rememberUpdatedState(value: Any?, composer: SlotComposer): SnapshotMutableStateImpl<Any?> =
        rememberUpdatedState(composer, value)
}

/** Runs frame tasks on the frame clock of a coroutine context. */
class FrameTaskRunner(private val clock: MonotonicFrameClock) {
    suspend fun <R> runTask(onFrame: (Long) -> R): R = clock.withFrameNanos(onFrame)
}

object CoroutineRunner {
    @JvmStatic fun forContext(context: CoroutineContext): FrameTaskRunner = FrameTaskRunner(context.monotonicFrameClock)
}

object ComposerEmpty {
    @JvmField val EMPTY: EmptySlot = EmptySlot
    @JvmField val empty: EmptySlot = EmptySlot
    @JvmField val a: EmptySlot = EmptySlot
}
object ComposerConstants { @JvmField val EMPTY: EmptySlot = EmptySlot }
object ComposerDefaults { @JvmField val EMPTY: EmptySlot = EmptySlot }
object ComposerMarkers { @JvmField val empty: EmptySlot = EmptySlot }

/** Colour stops of gradients: (color to stop), as io.sentry.util.h_2.p takes them. */
object GradientStops {
    @JvmStatic fun colorStop(color: Any?, stop: Float): Pair<Any?, Float> = color to stop
}
