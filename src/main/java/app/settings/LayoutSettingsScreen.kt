package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.ConfigServerViewModel
import app.ui.ContinueWatchingSection
import app.ui.DetailSettingAction
import app.ui.PairedActionLambda
import app.ui.HomeLayoutCardContent
import com.sysalin.tv.domain.model.HomeLayout

/**
 * The layout settings route: the home layouts, one card per
 * layout ([ContinueWatchingSection.HomeLayoutOption] with the first-commit [HomeLayoutCardContent]: its preview, its name and a check on the
 * selected one); clicking a card stores that layout. Below them, the first-commit layout sections (PairedActionLambda kinds 0 to 7).
 */
@Composable
fun LayoutSettingsScreen(viewModel: ConfigServerViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Row {
            for (layout in HomeLayout.entries) {
                ContinueWatchingSection.HomeLayoutOption(
                    layout, layout == state.selectedLayout, { viewModel.onLayoutSelected(layout) }, Modifier,
                    currentComposer as g1.n_2, 0,
                )
            }
        }
        for (kind in 0..7) PairedActionLambda(state, { e: Any? -> viewModel.onAction(e as DetailSettingAction) }, 0, kind).invoke(currentComposer as g1.n_2, 0)
        Button(onClick = onBack) { Text("Back") }
    }
}
