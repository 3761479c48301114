/*
 * Captures an addon with its click, long-click, focus and context-action callbacks, its selection,
 * focusability and loading flags, and renders them all as a full, non-compact AddonDetails when
 * invoked in a column.
 */
package app.addons.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Addon

class AddonCardContent(
    private val addon: Addon,
    private val focusable: Boolean,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onFocus: () -> Unit,
    private val onItemAction: (Any?) -> Unit,
    private val loading: Boolean,
    private val style: FocusRequester
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // onItemAction is passed on as onContextAction, and the FocusRequester is passed as style.
        AddonDetails(
            addon = this.addon,
            compact = false,
            onClick = this.onClick,
            onLongClick = this.onLongClick,
            focusable = this.focusable,
            selected = this.selected,
            onFocus = this.onFocus,
            onContextAction = this.onItemAction,
            loading = this.loading,
            style = this.style
        )
    }
}
