package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.ui.ConfigServerViewModel
import app.ui.HomeLayoutCardContent
import com.sysalin.tv.domain.model.HomeLayout

/**
 * The layout settings route: the home layouts, one card per
 * layout (the first-commit [HomeLayoutCardContent]: its preview, its name and a check on the
 * selected one); clicking a card stores that layout.
 */
@Composable
fun LayoutSettingsScreen(viewModel: ConfigServerViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Row {
            for (layout in HomeLayout.entries) {
                val focusState = remember(layout) { mutableStateOf(false) }
                Card(
                    onClick = { viewModel.onLayoutSelected(layout) },
                    modifier = Modifier.onFocusChanged { focusState.value = it.isFocused },
                ) {
                    HomeLayoutCardContent(
                        layout = layout,
                        focused = focusState.value,
                        selected = layout == state.selectedLayout,
                        focusState = focusState,
                    )
                }
            }
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
