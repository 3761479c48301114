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

/** Corner radii of the opacity dialog's bar and buttons, on the app's radius scale. */
object ShapeTokens {
    val corners get() = Corners

    object Corners {
        val barRadius: Dp get() = app.design.tokens.AppRadius.small
        val buttonRadius: Dp get() = app.design.tokens.AppRadius.medium
    }
}
