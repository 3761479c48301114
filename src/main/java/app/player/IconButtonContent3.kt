/*
 * Two private composables draw an icon with a null content description, so accessibility services
 * skip it; the first uses Icon's default size, the second sets it to LayoutTokens.iconSize.
 */
package app.player

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.design.tokens.LayoutTokens

@Composable
private fun IconButtonContent3(icon: ImageVector) { Icon(icon, contentDescription = null) }

@Composable
private fun IconButtonContentSized(icon: ImageVector) {
    Icon(icon, contentDescription = null, modifier = Modifier.size(LayoutTokens.iconSize))
}
