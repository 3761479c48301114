// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

import androidx.compose.runtime.RememberedCoroutineScope
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.disposableEffect
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.launchedEffect
import androidx.compose.runtime.sideEffect
import kotlin.coroutines.CoroutineContext

/** EffectsKt (shortened names). Blocks are suspend lambdas (Function2) or effect bodies (Function1). */
object e0_2 {
    /** LaunchedEffect(key1) { block }. */
    @JvmStatic fun d(composer: SlotComposer, key1: Any?, block: Any) = launchedEffect(composer, arrayOf(key1), block)

    /** LaunchedEffect(key1, key2) { block }. */
    @JvmStatic fun f(key1: Any?, key2: Any?, block: Any, composer: SlotComposer) = launchedEffect(composer, arrayOf(key1, key2), block)

    /** LaunchedEffect(key1, key2, key3) { block }. */
    @JvmStatic fun e(key1: Any?, key2: Any?, key3: Any?, block: Any, composer: SlotComposer) =
        launchedEffect(composer, arrayOf(key1, key2, key3), block)

    /** LaunchedEffect(*keys) { block }. */
    @JvmStatic fun g(keys: Array<out Any?>, block: Any, composer: SlotComposer) = launchedEffect(composer, keys, block)

    /** DisposableEffect(key1) { effect }. */
    @JvmStatic fun b(key1: Any?, effect: Any, composer: SlotComposer) = disposableEffect(composer, arrayOf(key1), effect)

    /** DisposableEffect(key1, key2) { effect }. */
    @JvmStatic fun a(key1: Any?, key2: Any?, effect: Any, composer: SlotComposer) = disposableEffect(composer, arrayOf(key1, key2), effect)

    /** SideEffect { effect }. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun h(effect: Function0<*>, composer: SlotComposer) = sideEffect(composer, effect as () -> Unit)

    /** createCompositionCoroutineScope (the scope of rememberCoroutineScope). */
    @JvmStatic fun i(context: CoroutineContext, composer: SlotComposer): RememberedCoroutineScope =
        createCompositionCoroutineScope(context, composer)
}
