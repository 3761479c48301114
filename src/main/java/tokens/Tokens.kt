package tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/* The spacing tokens under the names the profile, dialog and player screens use. */

typealias AppDimens = app.design.tokens.AppSpacing
typealias DimensionTokens = app.design.tokens.AppSpacing

/** Dropdown menu placement. */
object DropdownTokens {
    /** Vertical gap between the anchor and the opened menu. */
    val DropdownOffset: Dp = 4.dp
}
