/*
 * Draws one settings row with a single-line title and a 28dp circular swatch at its end. The
 * swatch is a solid circle of progressColor only when showProgress is false and that color is not
 * fully transparent. In every other case it is a gray circle covered by a light-gray, gray and
 * light-gray linear gradient. The alpha value fades only the title text. Content is an extension
 * on ColumnScope, so it has to be called from inside a Column.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColorsLocal
import app.design.tokens.AppSpacing

class ProgressCardContent(
    val alpha: Float,
    val title: String,
    val showProgress: Boolean,
    val progressColor: Color
) {
    @Composable
    fun ColumnScope.Content() {
        // The row keeps a minimum height of 62dp and uses the shared settings-row horizontal
        // padding, so its height does not depend on the title.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 62.dp)
                .padding(horizontal = SettingsRowHorizontalPadding, vertical = AppSpacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the title all the width left after the spacer and the swatch. A long
            // title is cut to one ellipsized line instead of pushing the swatch off the row.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = AppColorsLocal.current.textPrimary.copy(alpha = alpha),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.width(AppSpacing.medium))
            // Example: showProgress false with an opaque red (alpha 1) gives a solid red dot.
            // showProgress true, or Color.Transparent (alpha 0), falls through to the gradient.
            if (!showProgress && progressColor.alpha != 0f) {
                // The clip comes before the background, so the rectangular fill shows only inside
                // the circle. The border adds a ring of AppSpacing.small width in the theme border
                // color.
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(progressColor, RectangleShape)
                        .border(AppSpacing.small, AppColorsLocal.current.border, CircleShape)
                )
            } else {
                // No solid color to show: draw a gradient swatch instead
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(Color.Gray, RectangleShape)
                        .border(AppSpacing.small, AppColorsLocal.current.border, CircleShape)
                ) {
                    // This child fills the clipped parent, so the gradient also stays circular and
                    // hides the gray fill underneath.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Brush.linearGradient(listOf(Color.LightGray, Color.Gray, Color.LightGray)))
                    )
                }
            }
        }
    }
}
