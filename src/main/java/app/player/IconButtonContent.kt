package app.player

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.tokens.LayoutTokens
import app.ui.theme2.Icon
import j2.e_2

/**
 * Draws icon for a BoxScope. kind 0 uses the shared icon size from LayoutTokens; every
 * other kind value uses a fixed 22dp.
 */
private class IconButtonContent(
    private val kind: Int,
    private val icon: e_2,
    private val contentDescription: String,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        when {
            kind == 0 ->
                Icon(
                    imageVector = icon,
                    contentDescription = contentDescription,
                    modifier = Modifier.size(LayoutTokens.defaults.iconSize),
                )
            else ->
                Icon(
                    imageVector = icon,
                    contentDescription = contentDescription,
                    modifier = Modifier.size(22.dp),
                )
        }
    }
}
