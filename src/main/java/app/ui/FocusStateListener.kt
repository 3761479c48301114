/*
 * Watches each state passed in for a false-to-true change in the flag read from the state's a(),
 * and stores that flag in enabledState so the next call compares against it. On such a change it
 * sets timeMark to -1 when both marks report the same h() value, and otherwise calls onChange with
 * target. Every kind value runs the same steps.
 */
package app.ui

class FocusStateListener(
    val onChange: (LibraryAppearance) -> Unit,
    val target: LibraryAppearance,
    val enabledState: g1.i1_2<Boolean>,
    val timeMark: g1.q1_2,
    val resetMark: g1.q1_2,
    val kind: Int,
) : (b2.h0_2) -> Unit {

    override fun invoke(state: b2.h0_2) {
        when (kind) {
            0 -> {
                // focusGained is 1 only on the change itself. A stored true value or a false a()
                // gives 0, so repeated true states trigger nothing.
                val focusGained = if (!enabledState.value && (state as b2.i0_2).a()) 1 else 0
                enabledState.value = (state as b2.i0_2).a()
                if (focusGained != 0) {
                    if (timeMark.h() == resetMark.h()) {
                        timeMark.i(-1L)
                    } else {
                        onChange(target)
                    }
                }
            }
            else -> {
                val focusGained = if (!enabledState.value && (state as b2.i0_2).a()) 1 else 0
                enabledState.value = (state as b2.i0_2).a()
                if (focusGained != 0) {
                    if (timeMark.h() == resetMark.h()) {
                        timeMark.i(-1L)
                    } else {
                        onChange(target)
                    }
                }
            }
        }
    }
}
