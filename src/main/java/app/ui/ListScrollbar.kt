package app.ui

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import app.lazylayout.LazyListState

/** The list's scrollbar as compiled callers call it: scrollbar(listState, modifier, composer, changed), [ListScrollIndicator]. */
object ListScrollbar {
    @JvmStatic
    fun scrollbar(listState: LazyListState, modifier: Modifier?, composer: SlotComposer, changed: Int) {
        invokeComposable({ ListScrollIndicator(listState, modifier) }, composer, changed)
    }
}
