package app.profile

import androidx.compose.runtime.DisposableEffectScope
import app.home.LiveRowSignals
import b2.h0_2
import g1.i1_2
import g1.d3_2

/**
 * The home screen's live row callbacks on one state: 5 (24: a catalog row's) is the row's onFocusChanged (stores whether
 * the row holds focus in [state]); 7 is its DisposableEffect on whether it has channels ([state] is
 * the entries' state): the row is loading while it has none and visible once it has some, and
 * neither once it leaves the screen.
 */
class StateCallback(private val opcode: Int, private val state: Any) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (opcode) {
        5, 24 -> {
            (state as i1_2<Any?>).value = (arg as h0_2).hasFocus
            Unit
        }
        7 -> {
            val hasEntries = ((state as d3_2<*>).value as List<*>).isNotEmpty()
            LiveRowSignals.loading.value = !hasEntries
            LiveRowSignals.visible.value = hasEntries
            (arg as DisposableEffectScope).onDispose {
                LiveRowSignals.loading.value = false
                LiveRowSignals.visible.value = false
            }
        }
        else -> throw IllegalArgumentException("no callback $opcode")
    }
}
