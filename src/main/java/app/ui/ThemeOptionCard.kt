/*
 * Shows one theme as a clickable card: a colour strip, the theme's name, and a selected marker.
 * WHITE and GOLD use fixed colour pairs, while CUSTOM uses the user's own colours.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * One theme of the appearance list (AppearanceContent kind 0): its colours as a strip (the own
 * colours for CUSTOM), its name, and "In use" on the selected one; [onClick] picks it.
 */
@Composable
fun ThemeOptionCard(
    theme: AppTheme,
    customColors: CustomThemeColors,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This when has no else branch, so it must cover every AppTheme value to compile.
    val (name, colors) = when (theme) {
        AppTheme.WHITE -> stringResource(R.string.theme_white) to listOf(Color(0xFFFFFFFF), Color(0xFFE0E0E0))
        AppTheme.GOLD -> stringResource(R.string.theme_gold) to listOf(Color(0xFFFFD54F), Color(0xFFB8860B))
        // The strip gets one colour for each Int in customColors.colors, and Color(Int) reads each
        // Int as ARGB.
        AppTheme.CUSTOM -> stringResource(R.string.custom_theme_title) to customColors.colors.map { Color(it) }
    }
    // The test tag is the lowercased enum name, so CUSTOM gives "theme_option_custom".
    Card(onClick = onClick, modifier = modifier.testTag("theme_option_" + theme.name.lowercase())) {
        // The gradient blends the colours from left to right across the card's full width.
        Box(Modifier.fillMaxWidth().height(48.dp).background(Brush.horizontalGradient(colors)))
        Text(name)
        if (isSelected) Text(stringResource(R.string.theme_selected))
    }
}
