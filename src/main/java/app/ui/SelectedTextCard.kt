/*
 * Supplies column content holding a single line of text, tinted to show whether the shared
 * selected state is on.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens

/**
 * Reading selectedState.value inside the composable lambda makes the text recompose with the
 * accent colour when the state turns true, and with the primary text colour when it turns false.
 */
fun selectedTextCardContent(
    selectedState: MutableState<Boolean>,
    text: String,
): @Composable ColumnScope.() -> Unit = {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 14.dp, vertical = LayoutTokens.itemVerticalPadding),
        color = if (selectedState.value) AppColorsLocal.current.accent else AppColorsLocal.current.textPrimary,
        style = MaterialTheme.typography.labelLarge
    )
}
