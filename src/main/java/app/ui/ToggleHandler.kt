/*
 * Flips one debrid setting when invoked, reading the current value from stateRef. Case 0 submits a
 * cloud library toggle with the negated value, and any other index submits a CloudSyncLambda with
 * the negated enabled flag.
 */
package app.ui

import app.alignment.CloudSyncLambda
import g1.i1_2

class ToggleHandler(
    private val viewModel: DebridSettingsViewModel,
    private val stateRef: i1_2<*>,
    private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // If stateRef holds anything other than a DebridSettingsUiState, the cast throws a
                // ClassCastException.
                val current = (stateRef.value as DebridSettingsUiState).cloudLibraryEnabled
                viewModel.submit(CloudLibraryToggle(viewModel, !current, null))
            }
            else -> {
                val enabled = (stateRef.value as DebridSettingsUiState).enabled
                val newEnabled = BooleanFlagHolder(!enabled)
                // Turning off is always allowed; turning on needs a preferred provider
                if (enabled || (viewModel.uiState.value as DebridSettingsUiState).getPreferredProvider() != null) {
                    viewModel.submit { CloudSyncLambda(1, viewModel, newEnabled).invokeSuspend() }
                }
            }
        }
    }
}
