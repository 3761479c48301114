package app.player

import android.view.KeyEvent
import b2.h0_2
import g1.i1_2

/**
 * A card's focus and key handler (opcode 3, the home screen's live row cards): a focus change is
 * stored in [focusedState] (the card's border and colours follow it); the select or enter key, on
 * its release, runs [onClick].
 */
class KeyClickHandler(
    private val onClick: Function0<Unit>,
    private val focusedState: i1_2<*>,
    private val opcode: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        if (arg is h0_2) {
            (focusedState as i1_2<Any?>).value = arg.isFocused
            return Unit
        }
        val event = (arg as? o2.b_2)?.a ?: arg as? KeyEvent ?: return false
        val select = event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER ||
            event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
        if (!select) return false
        if (event.action == KeyEvent.ACTION_UP) onClick()
        return true
    }
}
