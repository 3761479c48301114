/*
 * Applies one of four effects chosen by kind, each driven by the enabled flag. The effects are
 * adding a ClickNoOp list item, setting focusability, dimming to 0.8 alpha when disabled, and
 * marking the node selected with the Tab role. The receiver is cast to the type its kind expects,
 * so a mismatched pair throws ClassCastException.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

class SubtitleRules(
    private val enabled: Boolean,
    private val kind: Int,
) : (Any) -> Unit {

    override fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                val scope = receiver as LazyListScope
                scope.item {
                    ClickNoOp(enabled)
                }
            }

            1 -> {
                val focusProperties = receiver as FocusProperties
                focusProperties.canFocus = enabled
            }

            2 -> {
                val graphicsLayer = receiver as GraphicsLayerScope
                with(graphicsLayer) {
                    alpha = if (!enabled) 0.8f else 1f
                }
            }

            else -> {
                val scope = receiver as SemanticsPropertyReceiver
                with(scope) {
                    selected = enabled
                    role = Role.Tab
                }
            }
        }
    }
}
