package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.ConfigServerViewModel
import app.ui.ContinueWatchingSection
import app.ui.DetailSettingAction
import app.ui.HomeLayoutCardContent
import com.sysalin.tv.domain.model.HomeLayout

/**
 * The layout settings route: the home layouts, one card per
 * layout ([ContinueWatchingSection.HomeLayoutOption] with the first-commit [HomeLayoutCardContent]: its preview, its name and a check on the
 * selected one); clicking a card stores that layout. Below them, the layout content (ComposableCallback case 2): the
 * first-commit layout sections (PairedActionLambda kinds 0 to 7) and Back.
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
        ContinueWatchingSection.LayoutSettingsContent(state, { e: Any? -> viewModel.onAction(e as DetailSettingAction) }, onBack, currentComposer as g1.n_2, 0)
    }
}
