package app.detail

import androidx.compose.runtime.MutableState
import app.ui.detail.CatalogItem

/** The detail screen's Back while a comment shows: the comment overlay closed (the build's close event). */
typealias RowLoadAction = app.ui.detail.CatalogRowsHolder

/** The detail screen's Back while the comment overlay is open: it closes it. */
typealias CloseOverlay = app.ui.detail.CatalogRowsHolder

/** The detail screen's Back while a comments panel other than the title's is open: back to the title's comments. */
object ClosePanel : CatalogItem()

/** The detail overlay's visibility flag. */
object DetailOverlayState {
    fun setVisible(flag: MutableState<Any?>, visible: Boolean) {
        flag.value = visible
    }
}
