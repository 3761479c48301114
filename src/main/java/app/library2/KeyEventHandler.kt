/*
 * Key-event callback: for an event whose action is 0 and whose key code is one of three listed
 * values, it sets isPressed true and isFocused false, then invokes the click target if it is
 * non-null, and it always returns false.
 */
package app.library2

import g1.i1_2
import o2.b_2
import x2.m1_2
import x2.m2_2

class KeyEventHandler(
    private val onClick: m2_2?,
    private val isPressed: i1_2<Boolean>,
    private val isFocused: i1_2<Boolean>,
    private val kind: Int,
) : (b_2) -> Boolean {
    override fun invoke(wrapper: b_2): Boolean {
        val event = wrapper.a
        if (event.action == 0) {
            when (event.keyCode) {
                66, 160, 23 -> {
                    isPressed.value = true
                    isFocused.value = false
                    (onClick as m1_2?)?.b()
                }
            }
        }
        return false
    }
}
