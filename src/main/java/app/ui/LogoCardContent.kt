/*
 * Draws a 20dp logo icon centred in a 38dp box. It is tinted with the theme's pressed colour when
 * selected and the text colour otherwise. Color.copy replaces that colour's alpha with cardAlpha
 * rather than scaling it. name doubles as the content description, and reading isSelected.value
 * here recomposes the icon when the selection changes.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColorsLocal

@Composable
fun ColumnScope.LogoCardContent(
    cardAlpha: Float,
    logo: Painter,
    name: String?,
    isSelected: State<Boolean>,
) {
    Box(modifier = Modifier.size(38.dp), contentAlignment = Alignment.Center) {
        Icon(
            painter = logo,
            contentDescription = name,
            modifier = Modifier.size(20.dp),
            tint =
                (
                    if (isSelected.value) {
                        AppColorsLocal.current.pressed
                    } else {
                        AppColorsLocal.current.text
                    }
                ).copy(alpha = cardAlpha),
        )
    }
}
