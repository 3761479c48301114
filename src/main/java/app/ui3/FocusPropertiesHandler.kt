/*
 * One function object serves three uses, chosen by mode. Modes 0 and 1 pass focusRequester to the
 * scope's b, and only mode 0 skips a null requester. Any other mode treats the argument as a key
 * event.
 */
package app.ui3

import b2.s_2
import b2.z_2
import o2.a_2
import o2.b_2
import o2.d_2

class FocusPropertiesHandler(
    private val focusRequester: z_2?,
    private val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = arg as s_2
                if (focusRequester != null) scope.b(focusRequester)
                return Unit
            }

            1 -> {
                val scope = arg as s_2
                scope.b(focusRequester)
                return Unit
            }

            else -> {
                val arg = (arg as b_2).a
                // 2 is the key-down event type
                if (focusRequester != null && d_2.c(arg) == 2 && a_2.a(
                        d_2.a(
                            arg.keyCode
                        ), a_2.d
                    )
                ) {
                    return focusRequester.a()
                }
                return false
            }
        }
    }
}
