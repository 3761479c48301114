package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.SelectTheme
import app.ui.ThemeSettingsViewModel
import com.sysalin.tv.domain.model.AppTheme

/** The appearance route: the theme in use and the choice of another (the view model applies the membership gate). */
@Composable
fun ThemeSettingsScreen(viewModel: ThemeSettingsViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Text("Theme: " + state.selectedTheme.name)
        state.lockedMessage?.let { Text(it) }
        for (theme in AppTheme.entries) {
            Button(onClick = { viewModel.onEvent(SelectTheme(theme)) }) { Text(theme.name) }
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
