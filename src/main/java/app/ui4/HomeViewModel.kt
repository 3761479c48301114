/*
 * Combines the addon list with the enabled and disabled scraper settings into a
 * PlaybackAvailability state flow. Each emission from either source reruns
 * EnabledScraperNamesLambda(2) and then CombinedFlowLambda kind 0, which wraps the results with a
 * stream reference over metaRepository.
 */
package app.ui4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playback2.AddonRepositoryImpl
import app.flow.AddonRepository
import app.flow.ListFlowSource
import app.stream.PlaybackAvailability
import app.profile.EnabledScraperNamesLambda
import com.sysalin.tv.data.local.PluginDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class HomeViewModel(
    addonRepository: AddonRepository,
    pluginDataStore: PluginDataStore,
    metaRepository: ListFlowSource,
) : ViewModel() {
    val pluginSettingsFlow: Flow<Any?> = combine(
        pluginDataStore.enabledScrapers,
        pluginDataStore.disabledScrapers
    ) { enabled, disabled -> EnabledScraperNamesLambda(2)(enabled, disabled) }

    val uiState: StateFlow<PlaybackAvailability> = combine(
        (addonRepository as AddonRepositoryImpl).addons,
        pluginSettingsFlow
    ) { addonsState, settingsState ->
        CombinedFlowLambda(0, metaRepository)(addonsState, settingsState) as PlaybackAvailability
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PlaybackAvailability())
}
