/*
 * Draws a 40 dp circular swatch centered in its space, filled with the accent color when selected
 * and gray otherwise, with an optional check icon on top.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColorsLocal
import app.home3.checkIcon
import app.design.tokens.LayoutTokens
import com.sysalin.livetv.R

@Composable
fun ColumnScope.SelectionIndicatorContent(
    accentColor: Color,
    selected: Boolean,
    showCheckmark: Boolean
) {
    // Children of a Box stack in order, so the icon added after the circle is drawn above it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Both branches share the same size, clip and border; only the fill color differs.
        if (selected) {
            Box(
                Modifier.size(40.dp).clip(CircleShape).background(accentColor, CircleShape)
                    .border(LayoutTokens.borderWidth, AppColorsLocal.current.border, CircleShape)
            )
        } else {
            Box(
                Modifier.size(40.dp).clip(CircleShape).background(Color.Gray, CircleShape)
                    .border(LayoutTokens.borderWidth, AppColorsLocal.current.border, CircleShape)
            )
        }
        // showCheckmark does not depend on selected, so a check can also appear over the gray
        // circle.
        if (showCheckmark) {
            // The dark tint applies only when the color is exactly White or Yellow; any other
            // light shade still gets a white check.
            Icon(
                imageVector = checkIcon,
                contentDescription = stringResource(R.string.cd_selected),
                modifier = Modifier.size(20.dp),
                // Light swatches get a dark checkmark so it stays visible
                tint = if (accentColor == Color.White || accentColor == Color.Yellow) Color.Black else Color.White
            )
        }
    }
}
