package library

import androidx.datastore.preferences.core.Preferences
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import requests.LibraryRefreshKey
import sources.toModeProvider

/**
 * The library view model's long-running work, selected by kind. Started from init: 0 the library
 * source, 1 the syncing flag, 2 the watched movie and series ids, 3 the poster layout, 4 whether the
 * app account is signed in, 5 the tracking service's connection and list capabilities, 6 the sort
 * option saved for the profile, 7 the custom poster screens. 19 saves the chosen sort option for
 * [profileId]. (A shown error or notice is cleared by the first-commit StateCollectorLambda 8 or 9.)
 */
class LibraryTask private constructor(
    private val viewModel: LibraryViewModel,
    private val profileId: Int,
    private val option: LibraryListSortOption?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: LibraryViewModel, continuation: Any?, kind: Int) : this(viewModel, 0, null, kind)

    constructor(viewModel: LibraryViewModel, profileId: Int, option: LibraryListSortOption, continuation: Any?, kind: Int) :
        this(viewModel, profileId, option, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        when (kind) {
            0 -> vm.libraryRepository.sourceMode.collect { mode ->
                // The list and type chosen last (LibraryFetchLambda saves them), read back as LibraryFlowActions kind 0 does.
                val savedList = vm.libraryPreferences.selectedListKey(vm.profileManager.activeProfileId.value).first()
                val savedType = vm.libraryPreferences.selectedTypeKey(vm.profileManager.activeProfileId.value).first()
                vm._uiState.update { state ->
                    // A list-based source keeps the selected list while it is still one of its tabs.
                    val listKey = if (mode.toModeProvider() != null) {
                        state.selectedListKey?.takeIf { key -> state.listTabs.any { it.key == key } }
                            ?: savedList?.takeIf { key -> state.listTabs.any { it.key == key } } ?: state.listTabs.firstOrNull()?.key
                    } else null
                    vm.applyFilters(state.copy(sourceMode = mode, selectedListKey = listKey,
                        selectedTypeTab = state.selectedTypeTab ?: savedType?.let { LibraryTypeTab(key = it, label = "") }))
                }
            }
            1 -> vm.libraryRepository.isSyncing.collect { syncing ->
                vm._uiState.update { it.copy(isSyncing = syncing) }
            }
            2 -> combine(
                vm.watchedSeries,
                vm.watchProgressRepository.observeProgress("movie"),
            ) { seriesIds, movieProgress ->
                seriesIds to movieProgress.filterValues { it.isCompleted() }.keys
            }.collect { (seriesIds, movieIds) ->
                vm._uiState.update { vm.applyFilters(it.copy(watchedSeriesIds = seriesIds, watchedMovieIds = movieIds)) }
            }
            3 -> vm.layoutPreferenceDataStore.intPreferenceFlow.collect { radius ->
                vm._uiState.update { it.copy(posterCardCornerRadiusDp = radius) }
            }
            4 -> vm.authManager.authState.collect { auth ->
                vm._uiState.update { it.copy(isSysalinAccount = auth is AuthState.FullAccount) }
            }
            5 -> combine(vm.libraryRepository.sourceMode, vm.libraryRepository.connectedSources) { mode, connected ->
                val key = mode.toModeProvider()
                val provider = key?.let { vm.trackingProviderRegistry.providerFor(it) }
                Triple(key != null && connected.contains(key), provider?.listProvider()?.capabilities, provider)
            }.collectLatest { (authenticated, capabilities, provider) ->
                val tabs: Flow<List<LibraryListTab>> = provider?.listTabs ?: kotlinx.coroutines.flow.flowOf(emptyList())
                tabs.collect { listTabs ->
                    // The list chosen last (LibraryFetchLambda kind 0 saves it) before the first one.
                    val savedList = vm.libraryPreferences.selectedListKey(vm.profileManager.activeProfileId.value).first()
                    vm._uiState.update { state ->
                        val listKey = state.selectedListKey?.takeIf { key -> listTabs.any { it.key == key } }
                            ?: savedList?.takeIf { key -> listTabs.any { it.key == key } } ?: listTabs.firstOrNull()?.key
                        vm.applyFilters(
                            state.copy(
                                isTrackingAuthenticated = authenticated,
                                listManagement = capabilities,
                                listTabs = listTabs,
                                selectedListKey = if (state.sourceMode.toModeProvider() != null) listKey else null,
                            )
                        )
                    }
                }
            }
            6 -> vm.profileManager.activeProfileId.collectLatest { profile ->
                vm.libraryPreferences.sortOption(profile).collect { saved ->
                    val option = saved?.let { key -> LibraryListSortOption.entries.firstOrNull { it.key == key } }
                        ?: LibraryListSortOption.DEFAULT
                    // A choice made on this profile since the screen opened wins over the stored one.
                    val pending = vm.pendingOrder
                    if (pending == null || pending.first != profile) {
                        vm._uiState.update { vm.applyFilters(it.copy(selectedSortOption = option)) }
                    }
                }
            }
            7 -> vm.layoutPreferenceDataStore.dataStore.data
                .map { prefs: Preferences -> prefs[vm.layoutPreferenceDataStore.customPosterEnabledScreensKey] }
                .collect { screens ->
                    vm._uiState.update {
                        vm.applyFilters(it.copy(customPosterEnabledScreens = screens ?: posters.PosterScreen.defaultEnabledScreens))
                    }
                }
            19 -> vm.libraryPreferences.saveSortOption(profileId, requireNotNull(option).key)
            else -> error("Unknown library task $kind")
        }
    }
}

/** Collects the library's entries into the state (kind 0), filtering and sorting them. */
class FlowCollectTask(
    private val viewModel: LibraryViewModel,
    private val flow: Flow<List<LibraryEntry>>,
    continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { entries ->
            viewModel._uiState.update { viewModel.applyFilters(it.copy(allItems = entries, isLoading = false)) }
        }
    }
}

/**
 * Cloud library and list work. Built with the view model only, it reloads the debrid cloud
 * library. With the reordered personal tabs (kind 4) it is the action that stores their new order
 * at the tracking service.
 */
class CloudLibraryTask private constructor(
    private val viewModel: LibraryViewModel,
    private val tabs: List<LibraryListTab>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: LibraryViewModel, continuation: Any?) : this(viewModel, null, -1)

    constructor(viewModel: LibraryViewModel, tabs: List<LibraryListTab>, continuation: Any?, kind: Int) : this(viewModel, tabs, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        when (kind) {
            4 -> {
                val keys = ArrayList(requireNotNull(tabs).map { it.key })
                vm.libraryRepository.reorderLists(keys, vm._uiState.value.sourceMode)
                // The new order shows at once; the service's next list refresh confirms it.
                vm._uiState.update { state ->
                    val others = state.listTabs.filter { it.type != LibraryListTab.Type.PERSONAL }
                    state.copy(listTabs = others + tabs)
                }
            }
            else -> {
                vm._uiState.update { it.copy(cloudLibrary = it.cloudLibrary.copy(isLoading = true)) }
                val section = try {
                    vm.cloudLibraryRepository.load()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    pellefen.mapping.LibrarySection(errorMessage = e.message)
                }
                vm._uiState.update { vm.buildLibraryState(it.copy(cloudLibrary = section)) }
            }
        }
    }
}
