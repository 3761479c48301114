package app.search

import app.playback2.AddonRepositoryImpl
import com.sysalin.tv.data.local.CatalogStore
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.enabledAddons
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * The long-running and coalescing jobs of SearchViewModel; [kind] selects one:
 * 0 follows the discover location setting, 1 the poster labels setting, 2 the poster corner
 * radius, 3 the recent searches, 4 the installed addons, 5 the hidden catalog keys;
 * 6 rebuilds the visible rows at once, 8 rebuilds them after a short pause (bursts coalesce).
 */
class DiscoverEffectLambda(
    private val viewModel: SearchViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.mutableState
        when (kind) {
            0 -> viewModel.layoutPreferenceStore.discoverLocation.collectLatest { location ->
                val previous = state.value.discoverLocation
                state.update { it.copy(discoverLocation = location) }
                // Discover loads when it is switched on while no query is shown.
                if (previous == DiscoverLocation.OFF && location != DiscoverLocation.OFF &&
                    state.value.submittedQuery.isBlank()
                ) {
                    viewModel.loadInitialRows()
                }
            }
            1 -> {
                val apply = FlagUpdateLambda(viewModel, 1)
                viewModel.layoutPreferenceStore.posterLabelsEnabled.collectLatest { enabled -> apply(enabled) }
            }
            2 -> viewModel.layoutPreferenceStore.intPreferenceFlow.collectLatest { radius ->
                state.update { it.copy(posterCardCornerRadiusDp = radius) }
            }
            3 -> {
                val store = viewModel.searchHistoryStore
                store.dataStore.data.collectLatest { prefs ->
                    val queries = CatalogStore.decodeList(store, prefs[store.key])
                    state.update { it.copy(recentSearches = queries) }
                }
            }
            4 -> (viewModel.addonRepository as AddonRepositoryImpl).installedAddons.collectLatest { addons ->
                state.update { it.copy(installedAddons = addons.enabledAddons()) }
            }
            5 -> viewModel.layoutPreferenceStore.getHeroCatalogKeys().collectLatest { keys ->
                viewModel.mutableHiddenKeys.value = keys
            }
            6 -> SearchViewModel.updateVisibleRows(viewModel)
            else -> {
                delay(ROW_UPDATE_DELAY_MS)
                SearchViewModel.updateVisibleRows(viewModel)
            }
        }
    }

    private companion object {
        const val ROW_UPDATE_DELAY_MS = 50L
    }
}
