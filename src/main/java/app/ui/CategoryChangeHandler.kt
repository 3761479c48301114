/*
 * Handles one picked value in a mode fixed by kind, reusing the same three holders with different
 * contents per mode: kind 0 checks an entered code, any other kind switches the picker category.
 */
package app.ui

import app.util.EmptyResult
import settings.SettingsUiState

class CategoryChangeHandler(
    private val settingsState: g1.i1_2<Any?>,
    private val toggleState: g1.i1_2<Any?>,
    private val resultState: g1.i1_2<Any?>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val code = p as String
                // settingsState must hold a SettingsUiState here; only a match with expectedCode
                // clears the toggle and resets the result.
                val shouldFetch = u8.p_2.n(code, "it", code) == (settingsState.value as SettingsUiState).expectedCode
                if (shouldFetch) {
                    toggleState.value = false
                    resultState.value = EmptyResult
                } else {
                    toggleState.value = true
                }
            }
            else -> {
                val category = p as PickerOptionCategory
                // Re-picking the current category does nothing; INTEGRATION also selects the Hub
                // source first.
                if (settingsState.value as PickerOptionCategory != category) {
                    if (category == PickerOptionCategory.INTEGRATION) {
                        toggleState.value = IntegrationSource.Hub
                    }
                    SectionStateHelper.setBooleanState(resultState, false)
                    settingsState.value = category
                }
            }
        }
    }
}
