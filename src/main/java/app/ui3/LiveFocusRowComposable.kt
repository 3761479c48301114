/*
 * Draws one text label in a row, its color picked by pickTint from the focus flag.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** Label of a live focus row, tinted by focus; kind 2 draws it at 16 sp. */
internal class LiveFocusRowComposable : @Composable (RowScope, Boolean) -> Unit {
    val scope: Int
    val enabled: String

    /**
     * The constructor takes the text first and then scope, the reverse of the field order.
     */
    constructor(enabled: String, scope: Int) {
        this.scope = scope
        this.enabled = enabled
    }

    @Composable
    override operator fun invoke(guideTags: RowScope, guideFirstFocus: Boolean) {
        // The tint is worked out again from the focus flag on every invocation, so it follows
        // focus changes.
        val markers = pickTint(guideFirstFocus)
        if (scope == 2) {
            StyledText(
                text = enabled,
                color = markers,
                fontSize = 16.sp,
            )
        } else {
            StyledText(
                text = enabled,
                color = markers,
            )
        }
    }
}
