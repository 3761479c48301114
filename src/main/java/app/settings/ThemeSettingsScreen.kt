package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.ui.ThemeEditorDialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.ScreenContentLambda3
import app.ui.ThemeSelectionHandler
import app.ui.ThemeSettingsViewModel

/**
 * The appearance route: the first-commit appearance list (ScreenContentLambda3 variant 3: a theme card per theme, the
 * one in use marked, then the AMOLED switches); the CUSTOM card opens the first-commit theme editor for own colours,
 * saved through the first-commit ThemeSelectionHandler (the view model applies the membership gate to both).
 */
@Composable
fun ThemeSettingsScreen(viewModel: ThemeSettingsViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val editorOpen = remember { mutableStateOf(false) }
    val listFocus = remember { FocusRequester() }
    val firstFocus = remember { FocusRequester() }
    val secondFocus = remember { FocusRequester() }
    val thirdState = remember { mutableStateOf(false) }
    val fourthState = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    Column {
        state.lockedMessage?.let { Text(it) }
        invokeComposable(
            ScreenContentLambda3(viewModel, uiState as runtime.MutableState<*>, listFocus, listState as app.lazylayout.LazyListState, editorOpen,
                firstFocus, secondFocus, thirdState, fourthState),
            currentComposer, 1, this,
        )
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
