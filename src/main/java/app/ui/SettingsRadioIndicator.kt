package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColorsLocal

/**
 * The radio mark at the end of a settings card: a ring, filled with a dot when [isChecked].
 * A disabled card shows it dimmed.
 */
@Composable
fun SettingsRadioIndicator(isEnabled: Boolean, isChecked: Boolean) {
    val colors = AppColorsLocal.current
    val alpha = if (isEnabled) 1f else 0.4f
    val color = (if (isChecked) colors.accent else colors.textSecondary).copy(alpha = alpha)
    Box(
        modifier = Modifier.size(20.dp).border(2.dp, color, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (isChecked) {
            Box(modifier = Modifier.size(10.dp).background(color, CircleShape))
        }
    }
}
