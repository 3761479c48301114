package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.ConfigServerViewModel
import com.sysalin.tv.domain.model.HomeLayout

/** The layout settings route: the home layout in use and the choice of another. */
@Composable
fun LayoutSettingsScreen(viewModel: ConfigServerViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Text("Layout: " + state.selectedLayout.name)
        for (layout in HomeLayout.entries) {
            Button(onClick = { viewModel.onLayoutSelected(layout) }) { Text(layout.name) }
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
