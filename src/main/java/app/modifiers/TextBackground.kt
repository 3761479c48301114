package app.modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * [modifier] with a background behind a text: [color] (black when null) at [alphaPercent] percent, with
 * corners of [cornerRadius] dp. [angleDegrees] keeps the form of the call (no file tells its work).
 */
@Suppress("UNUSED_PARAMETER")
fun textBackground(modifier: Modifier, cornerRadius: Int, color: Color?, angleDegrees: Float, alphaPercent: Int): Modifier =
    modifier.background((color ?: Color.Black).copy(alpha = alphaPercent / 100f), RoundedCornerShape(cornerRadius.dp))
