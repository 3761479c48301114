package app.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

/*
 * The focus style's stroke and cursor brush as the profile editor calls them: borderStroke(width)
 * is the focus stroke drawn at that width, cursorBrush() the brush itself.
 */

operator fun BorderStroke.invoke(width: Dp): BorderStroke = BorderStroke(width, brush)

operator fun Brush.invoke(): Brush = this
