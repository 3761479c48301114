package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.SaveCustomThemeAction
import app.ui.ThemeEditorDialog
import com.sysalin.livetv.R
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.SelectTheme
import app.ui.ThemeSettingsViewModel
import com.sysalin.tv.domain.model.AppTheme

/**
 * The appearance route: the theme in use, the choice of another and the first-commit theme editor
 * for own colours (the view model applies the membership gate to both).
 */
@Composable
fun ThemeSettingsScreen(viewModel: ThemeSettingsViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val state = viewModel.uiState.collectAsState().value
    val editorOpen = remember { mutableStateOf(false) }
    Column {
        Text("Theme: " + state.selectedTheme.name)
        state.lockedMessage?.let { Text(it) }
        for (theme in AppTheme.entries) {
            Button(onClick = { viewModel.onEvent(SelectTheme(theme)) }) { Text(theme.name) }
        }
        Button(onClick = { editorOpen.value = true }) { Text(stringResource(R.string.custom_theme_title)) }
        Button(onClick = onBack) { Text("Back") }
    }
    if (editorOpen.value) {
        ThemeEditorDialog(
            initialColors = state.customThemeColors,
            isGradient = true,
            onSave = { colors ->
                viewModel.onEvent(SaveCustomThemeAction(colors))
                editorOpen.value = false
            },
            onDismiss = { editorOpen.value = false },
        )
    }
}
