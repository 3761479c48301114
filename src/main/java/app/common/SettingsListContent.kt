package app.common

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import app.ui.AppearanceUiState
import app.ui.AppearanceViewModel
import app.ui.SelectTheme
import app.ui.ThemeOptionCard
import com.sysalin.tv.domain.model.AppTheme
import focus.FocusRequester
import runtime.MutableState

/**
 * The appearance list (ScreenContentLambda3 variant 3, kind 5): a [ThemeOptionCard] per theme, the one in use marked; a
 * card picks its theme, the CUSTOM card opens the theme editor ([editorOpen] true). The first card carries [firstFocus].
 * The list's and the second requester and the third and fourth states are kept for the restart.
 */
class SettingsListContent(
    private val uiState: MutableState<*>,
    private val editorOpen: MutableState<*>,
    private val viewModel: AppearanceViewModel,
    private val firstFocus: FocusRequester,
    private val listFocus: FocusRequester,
    private val secondFocus: FocusRequester,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val themes = AppTheme.entries
        scope.items(themes.size) { index ->
            val theme = themes[index]
            val state = uiState.value as AppearanceUiState
            ThemeOptionCard(
                theme = theme,
                customColors = state.customThemeColors,
                isSelected = theme == state.selectedTheme,
                onClick = { if (theme == AppTheme.CUSTOM) (editorOpen as MutableState<Any?>).setValue(true) else viewModel.onEvent(SelectTheme(theme)) },
                modifier = if (index == 0) Modifier.focusRequester(firstFocus) else Modifier,
            )
        }
    }
}
