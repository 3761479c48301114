package app.ui3

import runtime.StateHolder2

/** Reads shared by the live TV guide's focus rules. */
object PlayerDefaults {
    /**
     * The guide's current time in epoch milliseconds, held by [state] as a Number (the clock
     * state the guide ticks); FocusIndexUpdater compares programme start/stop times against it.
     */
    @JvmStatic
    fun currentTimeOf(state: StateHolder2<*>): Long = (state.value as Number).toLong()

    /**
     * A content holder as compiled callers call it: no file tells more than that it draws [content],
     * so it draws it as it is. Its restart lambda is app.ui.ThreeWayLambda 1.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun Content(content: q1.s_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x2b5f9e16)
        androidx.compose.runtime.internal.invokeComposable({ content() }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui.ThreeWayLambda(content, changed, 1) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }
    /**
     * A list of modes, each by its text. No file tells the use of [value] and [flag]: they are kept
     * for the restart. Its restart lambda is app.player.ComposeContentLambda2 (case 3).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(modes: List<*>, value: Int, flag: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x71a4c0e3)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Column { modes.forEach { androidx.tv.material3.Text(it.toString()) } }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.ComposeContentLambda2(flag, modes, value, 3)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }
}
