package modifiers

import androidx.compose.foundation.focusGroup
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent

/** Focus behaviour of a lazy poster grid. */
object LazyGridFocus {
    /**
     * The grid is one focus group; [onKey] sees its key events first, and [onEnter] runs each time
     * focus moves into the grid from outside. ([scrollTarget] and [mask] are the unused defaults.)
     */
    @JvmStatic
    fun focusRestorable(
        modifier: w1.q_2,
        gridState: h0.c0_2,
        onKey: Function1<Any?, Any?>,
        onEnter: Function1<Any?, Any?>,
        scrollTarget: Any?,
        mask: Int,
    ): w1.q_2 {
        var inside = false
        return modifier
            .onPreviewKeyEvent { onKey(it) == true }
            .onFocusChanged { state ->
                if (state.hasFocus && !inside) onEnter(state)
                inside = state.hasFocus
            }
            .focusGroup()
    }
}
