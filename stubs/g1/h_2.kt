// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.DerivedStateImpl
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.collectAsStateIn
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceStateIn
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.updateChangedFlags
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Top-level runtime functions of the compiled code (shortened names). */
object h_2 {
    /** Updater.set: stores value and calls block(node, value) when it changed. */
    @JvmStatic fun H(composer: SlotComposer, value: Any?, block: Any?) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply<Any?, Any?>(value, block)
        }
    }

    /** Updater.set for the composite key hash. */
    @JvmStatic fun o(composer: SlotComposer, value: Any?, block: Any?) = H(composer, value, block)

    /** Updater.init: calls block(node) when the node is new. */
    @JvmStatic fun C(composer: SlotComposer, block: Any?) {
        if (composer.inserting) composer.apply<Any?, Any?>(Unit, block)
    }

    /** updateChangedFlags. */
    @JvmStatic fun M(flags: Int): Int = updateChangedFlags(flags)

    /** mutableStateOf. */
    @JvmStatic fun s(value: Any?): SnapshotMutableStateImpl<Any?> = mutableStateOf(value)

    /** StateFlow.collectAsState. */
    @JvmStatic fun d(flow: StateFlow<*>, composer: SlotComposer): SnapshotMutableStateImpl<Any?> =
        collectAsStateIn(composer, flow, flow.value)

    /** Flow.collectAsState(initial, context); bit 2 of defaults: context left out. */
    @JvmStatic fun c(flow: Flow<*>, initial: Any?, context: CoroutineContext?, composer: SlotComposer, changed: Int, defaults: Int): SnapshotMutableStateImpl<Any?> =
        collectAsStateIn(composer, flow, initial, context ?: EmptyCoroutineContext)

    /** rememberUpdatedState. */
    @JvmStatic fun G(value: Any?, composer: SlotComposer): SnapshotMutableStateImpl<Any?> = rememberUpdatedState(composer, value)

    /** derivedStateOf. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun i(calculation: Function0<*>): DerivedStateImpl<Any?> = derivedStateOf(calculation as () -> Any?)

    /** snapshotFlow. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun I(block: Function0<*>): Flow<Any?> = snapshotFlow(block as () -> Any?)

    /** produceState(initial, key1, producer). */
    @JvmStatic fun w(initial: Any?, key1: Any?, producer: Any, composer: SlotComposer, changed: Int): SnapshotMutableStateImpl<Any?> =
        produceStateIn(composer, initial, arrayOf(key1), producer)

    /** Reads a local from a locals map. */
    @JvmStatic fun A(map: CompositionLocalMap, local: CompositionLocal<*>): Any? = map[local]

    /** currentCompositeKeyHash. */
    @JvmStatic fun n(composer: SlotComposer): Long = composer.compoundKeyHash

    /** rememberCompositionContext. */
    @JvmStatic fun F(composer: SlotComposer): CompositionContext = composer.compositionContext

    /** staticCompositionLocalOf (a local used without a type argument). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun e(defaultFactory: Function0<*>): e3_2<Any?> = e3_2(defaultFactory as () -> Any?)

    /** CompositionLocalProvider(value) { content }. */
    @JvmStatic fun a(value: ProvidedValue<*>, content: Any?, composer: SlotComposer, changed: Int) =
        b(arrayOf(value), content, composer, changed)

    /** CompositionLocalProvider(values) { content }. */
    @JvmStatic fun b(values: Array<out ProvidedValue<*>>, content: Any?, composer: SlotComposer, changed: Int) {
        composer.startProviders(values)
        invokeComposable(content, composer, 0)
        composer.endProviders()
    }
}
