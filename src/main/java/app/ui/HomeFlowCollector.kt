/*
 * Collects one of five preference or repository flows, chosen by an integer variant, and passes
 * each value to the view model through a state-updating callback.
 */
package app.ui

import kotlinx.coroutines.flow.collectLatest

internal class HomeFlowCollector(
        private val variant: Int,
        private val viewModel: DebugSettingsViewModel,
) {
        /**
         * Variants 0, 1 and 3 send toggle flows to ToggleStateLambda with indices 0, 1 and 2.
         * Variant 2 and any other value send member tier flows to MemberTierStateUpdater with 0 or
         * 1. collectLatest cancels work on an older value once a newer one arrives.
         */
        suspend fun run() =
                when (variant) {
                        0 -> viewModel.localPreferences.primaryToggle.collectLatest(ToggleStateLambda(0, viewModel))
                        1 -> viewModel.localPreferences.secondaryToggle.collectLatest(ToggleStateLambda(1, viewModel))
                        2 -> viewModel.localPreferences.memberTier.collectLatest(MemberTierStateUpdater(viewModel, 0))
                        3 -> viewModel.settingsRepository.toggleUpdates.collectLatest(ToggleStateLambda(2, viewModel))
                        else -> viewModel.membershipRepository.memberTierUpdates.collectLatest(MemberTierStateUpdater(viewModel, 1))
                }
}
