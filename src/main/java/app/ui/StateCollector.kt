/*
 * Each index selects one theme-store flow and hands its values to an updater built with the owner
 * and a case number. Index 0 combines the app theme with member access through ProfileCombiner
 * before collecting.
 */
package app.ui

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

// Collects the latest distinct values of one of the view model's settings flows, chosen by index
class StateCollector(
    private val owner: ThemeSettingsViewModel,
    private val index: Int
) {
    /**
     * collectLatest suspends until the flow ends or the caller is cancelled, and a new value
     * cancels the handler still running for the previous one. distinctUntilChanged drops
     * consecutive equal values. Every index other than 0 to 3, including negatives, collects
     * clockStyle.
     */
    suspend fun run() {
        when (index) {
            0 -> owner.themeDataStore.appTheme.combine(owner.memberAccessRepository.access, ::ProfileCombiner).distinctUntilChanged().collectLatest(ThemeSettingsUpdater(owner, null, 0))
            1 -> owner.themeDataStore.clockEnabled.distinctUntilChanged().collectLatest(ThemeSettingsUpdater(owner, null, 1))
            2 -> owner.themeDataStore.effectivePlayerMirrorCandidates.distinctUntilChanged().collectLatest(PlayerCandidatesUpdater(owner, null, 0))
            3 -> owner.themeDataStore.effectivePlayerFanArtCandidates.distinctUntilChanged().collectLatest(PlayerCandidatesUpdater(owner, null, 1))
            else -> owner.themeDataStore.clockStyle.distinctUntilChanged().collectLatest(ThemeSettingsUpdater(owner, null, 2))
        }
    }
}
