// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.internal.Composition
import androidx.compose.runtime.internal.EmptySlot
import androidx.compose.runtime.internal.LocalMap
import androidx.compose.runtime.internal.RecomposeScopeImpl
import androidx.compose.runtime.internal.SlotComposer

/**
 * Composer (shortened name) with the shortened member names the compiled files call. Every other
 * composer name is a subclass, so this is the type to take a composer parameter as.
 */
abstract class n_2 internal constructor(composition: Composition) : SlotComposer(composition) {
    fun f(value: Any?): Boolean = changed(value)
    fun g(value: Boolean): Boolean = changed(value)
    fun h(value: Any?): Boolean = changedInstance(value)
    fun d(value: Int): Boolean = changed(value)
    fun e(value: Long): Boolean = changed(value)
    fun e(value: d2.a0_2): Boolean = changed(value.value)
    fun c(value: Float): Boolean = changed(value)
    fun p(isNode: Boolean) = end(isNode)
    fun R(): Any? = rememberedValue()
    fun o0(value: Any?) = updateRememberedValue(value)
    fun d0(key: Int) = startReplaceGroup(key)
    fun e0(key: Int) = startReplaceableGroup(key)
    fun f0(key: Int): n_2 { startRestartGroup(key); return this }
    fun u(): RecomposeScopeImpl? = endRestartGroup()
    fun <T> j(key: CompositionLocal<T>): T = consume(key)
    fun X() = skipToGroupEnd()
    fun U(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(flags, parametersChanged)
    fun U(parametersChanged: Boolean, flags: Int): Boolean = shouldExecute(parametersChanged, flags)
    fun G(): Boolean = skipping
    fun D(): Boolean = defaultsInvalid
    fun Z() = startDefaults()
    fun q() = endDefaults()
    fun l(): LocalMap = currentCompositionLocalMap
    fun B(): LocalMap = currentCompositionLocalMap
    fun F(): Boolean = inserting
    fun h0() = startReusableNode()
    fun k(factory: Any?) = createNode(factory)
    fun r0() = useNode()
    fun r() = endNode()
    fun s() = endReplaceGroup()
    fun t() = endReplaceableGroup()

    companion object {
        @JvmField val Empty: EmptySlot = EmptySlot
    }
}
