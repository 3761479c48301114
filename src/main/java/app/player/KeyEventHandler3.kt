/*
 * A one-argument handler whose variant picks either a focus-change action or a key-event filter,
 * all sharing one mutable state holder. Key variants unwrap the native Android KeyEvent from the
 * wrapper's a field, may update state, and return a Boolean.
 */
package app.player

import android.view.KeyEvent
import app.search.SearchKeyFunction
import kotlin.jvm.functions.Function1

class KeyEventHandler3(
    val variant: Int,
    val state: g1.i1_2<Any?>
) : Function1<Any?, Any?> {

    // Key event types as reported by o2.d_2.c: 2 = key down, 1 = key up
    override fun invoke(p0: Any?): Any? = when (variant) {
        0 -> { val focusState = p0 as b2.h0_2; m0.e1_2.z(focusState as b2.i0_2, state); Unit }
        1 -> { val nativeEvent = (p0 as o2.b_2).a
            // Any press of a navigation key clears the flag, yet this variant always returns
            // false.
            if (nativeEvent.action == KeyEvent.ACTION_DOWN && nativeEvent.keyCode in SearchKeyFunction.navigationKeyCodes) { state.value = false }
            false
        }
        2 -> { val focusState = p0 as b2.h0_2; m0.e1_2.z(focusState as b2.i0_2, state); Unit }
        3 -> { val nativeEvent = (p0 as o2.b_2).a
            if (o2.d_2.c(nativeEvent) == 2 && o2.a_2.a(o2.d_2.a(nativeEvent.keyCode), o2.a_2.C)) { state.value = true; true }
            else false
        }
        4 -> { val nativeEvent = (p0 as o2.b_2).a
            when (o2.d_2.c(nativeEvent)) {
                // On key down, a first press, or any press while state is already true, sets state
                // and returns false; a repeat while state is false returns true. Key up returns
                // the negation of state.
                2 -> if (state.value as Boolean || nativeEvent.repeatCount <= 0) { state.value = true; false } else true
                1 -> !(state.value as Boolean)
                else -> false
            }
        }
        5 -> { val nativeEvent = (p0 as o2.b_2).a
            if (nativeEvent.keyCode != KeyEvent.KEYCODE_DPAD_CENTER && nativeEvent.keyCode != KeyEvent.KEYCODE_ENTER &&
                nativeEvent.keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER && nativeEvent.keyCode != KeyEvent.KEYCODE_MENU) false
            else {
                // Only the initial press sets the flag, so repeats and key ups return the inverse
                // of whatever state already holds.
                if (nativeEvent.action == KeyEvent.ACTION_DOWN && nativeEvent.repeatCount == 0) state.value = true
                !(state.value as Boolean)
            }
        }
        6 -> { val nativeEvent = (p0 as o2.b_2).a
            // Key up clears state; down and up both return true only if state was true on entry.
            if (state.value as Boolean && o2.a_2.a(o2.d_2.b(nativeEvent), o2.a_2.a)) { if (o2.d_2.c(nativeEvent) == 1) state.value = false; true }
            else false
        }
        7 -> { val nativeEvent = (p0 as o2.b_2).a
            if (o2.d_2.c(nativeEvent) == 2 && (o2.a_2.a(o2.d_2.a(nativeEvent.keyCode), o2.a_2.d) || o2.a_2.a(o2.d_2.a(nativeEvent.keyCode), o2.a_2.e))) state.value = true
            false
        }
        8 -> { val nativeEvent = (p0 as o2.b_2).a
            if (nativeEvent.keyCode != KeyEvent.KEYCODE_DPAD_CENTER && nativeEvent.keyCode != KeyEvent.KEYCODE_ENTER && nativeEvent.keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) false
            else {
                if (nativeEvent.action == KeyEvent.ACTION_DOWN && nativeEvent.repeatCount == 0) state.value = true
                !(state.value as Boolean)
            }
        }
        9 -> { val nativeEvent = (p0 as o2.b_2).a
            if ((nativeEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || nativeEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) &&
                nativeEvent.action == KeyEvent.ACTION_DOWN && nativeEvent.repeatCount > 0) {
                val now = System.currentTimeMillis()
                val last = (state.value as Number).toLong()
                // A repeated left or right press within 80 ms of the last stored time returns
                // true; otherwise the time is stored and false returned. For example, with last =
                // 1000, now 1050 gives true and now 1090 stores 1090.
                if (now - last < 80L) true else { state.value = now; false }
            } else false
        }
        else -> { (p0 as o2.b_2).a; state.value as Boolean }
    }
}
