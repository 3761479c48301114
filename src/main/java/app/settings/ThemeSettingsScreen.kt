package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.ThemeEditorDialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.SelectTheme
import app.ui.ThemeOptionCard
import app.ui.ThemeSelectionHandler
import app.ui.ThemeSettingsViewModel
import com.sysalin.tv.domain.model.AppTheme

/**
 * The appearance route: one theme card per theme ([ThemeOptionCard], the card the first-commit
 * appearance list shows), the selected one marked; a card picks its theme, the CUSTOM card opens
 * the first-commit theme editor for own colours, saved through the first-commit ThemeSelectionHandler
 * (the view model applies the membership gate to both).
 */
@Composable
fun ThemeSettingsScreen(viewModel: ThemeSettingsViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val state = viewModel.uiState.collectAsState().value
    val editorOpen = remember { mutableStateOf(false) }
    Column {
        state.lockedMessage?.let { Text(it) }
        for (theme in AppTheme.entries) {
            ThemeOptionCard(
                theme = theme,
                customColors = state.customThemeColors,
                isSelected = theme == state.selectedTheme,
                onClick = { if (theme == AppTheme.CUSTOM) editorOpen.value = true else viewModel.onEvent(SelectTheme(theme)) },
            )
        }
        Button(onClick = onBack) { Text("Back") }
    }
    if (editorOpen.value) {
        ThemeEditorDialog(
            initialColors = state.customThemeColors,
            isGradient = true,
            onSave = ThemeSelectionHandler(viewModel, editorOpen as g1.i1_2<Boolean>, 0),
            onDismiss = { editorOpen.value = false },
        )
    }
}
