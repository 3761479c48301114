@file:JvmName("CatalogItemRow")

package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color

// The subtitle style panel's colour swatch (ColorPreview, PlayerOverlayContent.kt) in its compiled form,
// under the class name the swatch row's items (SelectableItemsContent) and its restart lambda
// (PlaybackLambda2) call it by.

/** The row's focus target: [focusRequester] when given; [onFocus] hears [key] when it gains focus. */
private fun focusTarget(focusRequester: b2.FocusRequesterCore?, key: String, onFocus: Function1<Any?, Any?>): Modifier =
    (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
        .onFocusChanged { if (it.hasFocus) onFocus(key) }

/** A colour swatch ([ColorPreview]) keyed by [key] for the row's focus moves. */
@Composable
fun CatalogItem(
    color: Long, selected: Boolean, enabled: Boolean, onSelectedClick: Function0<Any?>?,
    focusRequester: b2.FocusRequesterCore?, key: String, onFocus: Function1<Any?, Any?>, onClick: () -> Unit,
    composer: Any?, changed: Int
) {
    Box(focusTarget(focusRequester, key, onFocus)) {
        ColorPreview(Color(color), selected, onClick)
    }
}

/** [CatalogItem] under the name its restart lambda (PlaybackLambda2) calls. */
@Composable
fun PromptCard(
    color: Long, selected: Boolean, enabled: Boolean, onSelectedClick: Function0<Any?>?,
    focusRequester: b2.FocusRequesterCore?, key: String, onFocus: Function1<Any?, Any?>, onClick: () -> Unit,
    composer: Any?, changed: Int
) = CatalogItem(color, selected, enabled, onSelectedClick, focusRequester, key, onFocus, onClick, composer, changed)
