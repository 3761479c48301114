package app.profile

import androidx.compose.ui.focus.FocusRequester
import app.lazylayout.f0_2

/** Scrolls the row [key] back to its first item, then focuses the row's target when it is a focus requester. */
suspend fun restoreRowScroll(rowState: f0_2?, rowTargets: Map<String, *>, key: String) {
    rowState?.scrollToItem(0)
    (rowTargets[key] as? FocusRequester)?.requestFocus()
}
