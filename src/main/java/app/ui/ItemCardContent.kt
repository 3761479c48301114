/*
 * Draws one card body: a padded column with a title on the left and a subtitle on the right, above
 * a thin rounded bar. The bar is filled with the given brush, and a ShimmerDrawer built from the
 * two indexes draws over it. The class is itself the composable lambda for a ColumnScope, so it
 * takes the Composer and the changed flags directly. It reads text colours and styles from
 * composition locals, so a theme change shows up on the next recomposition.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColorsLocal
import app.ui.theme2.Text
import app.ui.theme2.TextStyleKey

class ItemCardContent(
    private val primaryIndex: Int,
    private val secondaryIndex: Int,
    private val option: Brush,
    private val title: String,
    private val subtitle: String,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(cardScope: ColumnScope, composer: Composer, changed: Int): Unit {
        // This is Compose's skip check. When the changed flags report no parameter change and the
        // composer may skip, the whole body is skipped and its group is closed.
        if (!composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            composer.skipToGroupEnd()
            return
        }
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween pushes the subtitle to the far right of the full-width row. Top
            // alignment keeps both texts on the same top edge when their styles differ in height.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = title,
                    color = AppColorsLocal.current.text,
                    style = TextStyleKey.current.current.textStyle,
                )
                Text(
                    text = subtitle,
                    color = AppColorsLocal.current.textVariant,
                    style = TextStyleKey.current.current.variantStyle,
                )
            }
            // The drawer is remembered with both indexes as keys, so a new ShimmerDrawer is built
            // only when one of them changes. Because drawWithContent comes before clip and
            // background, it wraps the clipped, brush-filled 8dp bar.
            Box(
                modifier = Modifier.fillMaxWidth().height(8.dp)
                    .drawWithContent(remember(primaryIndex, secondaryIndex) { ShimmerDrawer(primaryIndex, secondaryIndex) })
                    .clip(CircleShape)
                    .background(option),
            )
        }
    }
}
