package app.profile

import androidx.compose.ui.unit.dp
import app.design.tokens.AppRadius

/** Corner radii and PIN box sizes of the profile screens. */
object SysalinRadius {
    val medium = AppRadius.medium

    /** Text fields and buttons of the profile editor. */
    val Control = 12.dp

    /** A PIN box while the PIN field is not focused (focused boxes grow to 90dp). */
    val PinBoxSize = 76.dp

    /** The gap between PIN boxes while the field is not focused (10dp when focused). */
    val PinBoxGap = 14.dp
}
