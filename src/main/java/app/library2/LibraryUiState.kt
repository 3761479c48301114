package app.library2

import app.cloudlibrary.CloudLibraryType
import app.cloudlibrary.LibrarySectionUi
import app.listsync.AccountListState
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

// ── UI state ──────────────────────────────────────────────────────────────────

data class LibraryUiState(
    val sourceMode: LibrarySourceMode,
    val allItems: List<LibraryEntry>,
    val visibleItems: List<LibraryEntry>,
    val cloudLibrary: LibrarySectionUi,
    val visibleCloudItems: List<CloudLibraryItemUi>,
    val availableCloudProviders: List<CloudProviderFilterUi>,
    val availableCloudTypes: List<CloudTypeFilterUi>,
    val selectedCloudProviderId: String?,
    val selectedCloudType: CloudLibraryType?,
    val cloudSearchQuery: String,
    val resolvingCloudFileKey: String?,
    val cloudLibrarySettingsVersion: Long,
    val listTabs: List<LibraryListTab>,
    val availableTypeTabs: List<LibraryTypeTab>,
    val availableSortOptions: List<LibraryListSortOption>,
    val selectedListKey: String?,
    val selectedTypeTab: LibraryTypeFilter?,
    val selectedSortOption: LibraryListSortOption,
    val sortSelectionVersion: Long,
    val providerSortOrder: LibraryProviderSortOrder?,
    val availableGenres: List<FilterOption>,
    val availableYears: List<FilterOption>,
    val selectedGenre: String?,
    val selectedYear: String?,
    val selectedWatchedFilter: LibraryWatchedFilter,
    val watchedMovieIds: Set<String>,
    val watchedSeriesIds: Set<String>,
    val isSysalinAccount: Boolean,
    val isTrackingAuthenticated: Boolean,
    val posterCardWidthDp: Int,
    val posterCardCornerRadiusDp: Int,
    val isLoading: Boolean,
    val isSyncing: Boolean,
    val errorMessage: String?,
    val transientMessage: String?,
    val listManagement: AccountListState?,
    val showManageDialog: Boolean,
    val manageSelectedListKey: String?,
    val listEditorState: LibraryListEditorState?,
    val pendingOperation: Boolean,
    val customPosterUrlPattern: String,
    val customPosterEnabledScreens: Set<String>,
    val isListEditorReady: Boolean = false,
    val selectedFilterKeys: Set<String> = emptySet(),
    val canConfigurePrivavia: Boolean = false,
    val searchQuery: String? = null,
    val searchText: String? = null,
) {
    /** The state with [ids] as the watched movie ids (StateFlowCollector kind 1). */
    fun withWatchedMovieIds(ids: Set<String>) = copy(watchedMovieIds = ids)

    /** The state with [ids] as the watched series ids (StateFlowCollector's other Set kind). */
    fun withWatchedSeriesIds(ids: Set<String>) = copy(watchedSeriesIds = ids)
}
