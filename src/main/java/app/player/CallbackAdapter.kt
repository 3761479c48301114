/*
 * Wraps a no-argument action as a one-argument callback whose behavior is chosen once by kind.
 * Each branch casts the argument to the type its caller passes, so a wrong type throws
 * ClassCastException before the action runs. Most branches return Unit, whatever the action
 * returns.
 */
package app.player

import androidx.compose.foundation.text.KeyboardActionScope
import b2.i0_2
import coil3.compose.AsyncImagePainter
import d2.v0_2
import io.ktor.util.collections.ConcurrentMap
import u2.a0_2

/** Shared callback selected by [kind]; focus callbacks run [action] only while focused. */
class CallbackAdapter(
    private val kind: Int,
    private val action: () -> Any?,
) : Function1<Any?, Any?> {
    /**
     * Kinds 8 and 12 never inspect or cast the argument and return the action's own result.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> { if ((arg as i0_2).b()) action(); Unit }
        1 -> { if ((arg as i0_2).b()) action(); Unit }
        2 -> { if ((arg as i0_2).b()) action(); Unit }
        3 -> { (arg as a0_2); action(); Unit }
        4 -> { if ((arg as i0_2).b()) action(); Unit }
        5 -> { (arg as KeyboardActionScope); action(); Unit }
        6 -> { (arg as KeyboardActionScope); action(); Unit }
        7 -> { if ((arg as i0_2).b()) action(); Unit }
        8 -> action()
        9 -> { arg as Throwable?; action(); Unit }
        10 -> { (arg as KeyboardActionScope); action(); Unit }
        11 -> { (arg as AsyncImagePainter.State.Error); action(); Unit }
        12 -> action()
        13 -> { if ((arg as i0_2).b()) action(); Unit }
        14 -> { if ((arg as i0_2).b()) action(); Unit }
        15 -> { if ((arg as i0_2).b()) action(); Unit }
        16 -> { if ((arg as i0_2).b()) action(); Unit }
        // The action must return a Boolean here: true leads to b(0f), false to b(1f), always after
        // h(1).
        17 -> { (arg as v0_2).let { it.h(1); it.b(if (action() as Boolean) 0f else 1f) }; Unit }
        else -> { (arg as v0_2).b((action() as Number).toFloat()); Unit }
    }
}
