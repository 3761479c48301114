package app.home3

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Collection

/** One section of the home list: a catalog row, a collection, or a section named by its key. */
sealed class HomeSection
data class CatalogSection(val row: CatalogRow) : HomeSection()
data class CollectionSection(val collection: Collection) : HomeSection()
data class KeyedSection(val key: String) : HomeSection()

/** The home list's saved focus position: first visible index, its offset and the focused row key. */
typealias FocusPositionHolder = SelectionState

/** The saved position under the home list's names: the first-commit [SelectionState]'s position, total and label. */
var SelectionState.index: Int get() = position; set(value) { position = value }
var SelectionState.offset: Int get() = total; set(value) { total = value }
var SelectionState.rowKey: String? get() = label; set(value) { label = value }

/** The home list's bring-into-view: the parent's, kept under the home list (poster width and list state unused). */
class HomeBringIntoViewSpec(
    private val parent: BringIntoViewSpec,
    @Suppress("UNUSED_PARAMETER") posterWidthPx: Float,
    @Suppress("UNUSED_PARAMETER") listState: LazyListState,
) : BringIntoViewSpec by parent

/** Whether an overlay (menu, dialog) covers the home list. */
val LocalHomeOverlayVisible = compositionLocalOf<MutableState<Boolean>> { mutableStateOf(false) }

/** Whether the home list is scrolling. */
val LocalHomeListScrolling = compositionLocalOf<State<Boolean>> { mutableStateOf(false) }

/** [PosterCardStyle] copied with a new width and height (its compiled copy keeps the rest). */
fun app.ui4.PosterCardStyle.copy(width: Float = this.width, height: Float = this.height): app.ui4.PosterCardStyle =
    app.ui4.PosterCardStyle.`copy$default`(this, width, height, 0f, 4)
