/*
 * Holds the library screen's whole state in one state flow and rebuilds its derived parts whenever
 * an input changes. The init block starts the background tasks that feed that flow.
 * buildLibraryState narrows the cloud items by provider, type and search text. applyFilters
 * narrows, counts, sorts and re-postered the library entries. List-management actions run only
 * while the request in pendingKey is still current and no other operation is pending;
 * runWithFeedback enforces that gate. showError and showNotice each replace the single message job
 * with a new one.
 */
package library

import app.player.SourceSyncCoroutine

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import auth.AuthManager
import artwork.PosterOptionsCoordinator
import pellefen.mapping.CardData
import pellefen.mapping.CatalogItem
import pellefen.mapping.CloudLibraryRepository
import pellefen.mapping.CloudPlaybackRequest
import pellefen.mapping.CloudPlaybackSessionStore
import pellefen.mapping.LibrarySection
import ixrivo.LaunchedSuspendBlock
import app.playback.ExternalPlaybackTracker
import playback.PlaybackItem
import posters.CustomPosterUrls
import posters.PosterScreen
import app.progress.ProfileManager
import repositories.LibraryRepository
import repositories.MetaRepository
import app.flow.WatchProgressRepository
import requests.LibraryRefreshKey
import settings.resolvePosterPattern
import sorting.TieBreakComparator
import sources.toModeProvider
import storage.LibraryComparator
import storage.LibraryRepositoryImpl
import storage.SortKeyComparator
import app.library.TrackingProviderRegistry

import com.sysalin.livetv.R
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.LibraryPreferences
import com.sysalin.tv.data.local.LocalDataTransform
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.LibraryEntry
import app.library2.LibraryListEditorMode
import app.library2.StateCollectorLambda
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LibraryViewModel(
    val libraryRepository: LibraryRepository,
    val cloudLibraryRepository: CloudLibraryRepository,
    val cloudPlaybackSessionStore: CloudPlaybackSessionStore,
    val externalPlaybackTracker: ExternalPlaybackTracker,
    val playerSettingsDataStore: PlayerSettingsDataStore,
    val metaRepository: MetaRepository,
    val debridSettingsDataStore: DebridSettingsDataStore,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val libraryPreferences: LibraryPreferences,
    val authManager: AuthManager,
    val trackingProviderRegistry: TrackingProviderRegistry,
    val watchProgressRepository: WatchProgressRepository,
    val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    val profileManager: ProfileManager,
    val posterOptions: PosterOptionsCoordinator,
    val context: Context
) : ViewModel() {
    /** The tracking services, under the name the library's source flow looks them up by. */
    val sourceRegistry: TrackingProviderRegistry get() = trackingProviderRegistry

    /**
     * The arguments are positional, so their order must match LibraryUiState's constructor.
     * Inserting or reordering a field there shifts every value after it. The state starts in LOCAL
     * source mode with the DEFAULT sort, the ALL source, empty lists and both version counters at
     * zero.
     */
    val _uiState = MutableStateFlow(
        LibraryUiState(
            LibrarySourceMode.LOCAL,
            emptyList(),
            emptyList(),
            LibrarySection(),
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            null,
            "",
            null,
            0L,
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            null,
            LibraryListSortOption.DEFAULT,
            0L,
            null,
            emptyList(),
            emptyList(),
            null,
            null,
            LibrarySource.ALL,
            emptySet(),
            emptySet(),
            false,
            false,
            126,
            12,
            true,
            false,
            null,
            null,
            null,
            false,
            null,
            null,
            false,
            "",
            PosterScreen.defaultEnabledScreens
        )
    )
    /**
     * Observers get this read-only view, and every write goes through _uiState. Because
     * uiStateFlow and mutableUiState return that same flow object, an update made through any of
     * the three names is seen by all of them.
     */
    val uiState: StateFlow<LibraryUiState> = _uiState.asStateFlow()
    // The library screens read and update the state through this name.
    val uiStateFlow: MutableStateFlow<LibraryUiState> get() = _uiState
    val mutableUiState: MutableStateFlow<LibraryUiState> get() = _uiState
    val _cloudKeys = MutableStateFlow<Set<String>>(emptySet())
    val cloudKeys: StateFlow<Set<String>> = _cloudKeys.asStateFlow()
    /** The last set handed to StateFlowCollector kind 1 (the watched movie ids it writes to the state). */
    val selectionSet = MutableStateFlow<Set<String>>(emptySet())
    val watchedSeries = watchedSeriesStateHolder.watchedSeries
    var collectJob: Job? = null
    /**
     * Holds the job started after the latest message. showError and showNotice cancel it before
     * launching a new one, so only the newest message's job keeps running.
     */
    var messageJob: Job? = null
    /**
     * Identifies the open list-manager request. isCurrentRequest compares keys against it, and
     * clearPending sets it to null, which makes every later list action a no-op until a new key is
     * set.
     */
    var pendingKey: LibraryRefreshKey? = null

    /** The manage-lists request under the name ViewModelActionRef's list actions read and set. */
    var requestId: LibraryRefreshKey?
        get() = pendingKey
        set(value) { pendingKey = value }

    /** The profiles, whose active one a manage-lists request belongs to (ViewModelActionRef kind 14). */
    val accounts: ProfileManager get() = profileManager

    /** The id of the latest provider-order request; a result of an older one is dropped (LibraryFlowCollector mode 1). */
    val latestRequestId = MutableStateFlow(0)
    /**
     * Holds the active profile id and sort option of the latest setSortOption call. It is assigned
     * before the task is launched, so the task can already see it.
     */
    var pendingOrder: Pair<Int, LibraryListSortOption>? = null
    /**
     * Set by refresh. refresh itself guards on the cloud library's isLoading flag, not on this
     * job.
     */
    var refreshJob: Job? = null

    /**
     * posterOptions is attached to the scope before anything else runs. viewModelScope uses the
     * main dispatcher in immediate mode, so each block below starts in the order it is launched
     * and runs until its first suspension.
     */
    init {
        posterOptions.attach(viewModelScope)
        viewModelScope.launch(block = LibraryTask(this, null, 4))
        viewModelScope.launch(block = LibraryTask(this, null, 5))
        viewModelScope.launch(block = LibraryTask(this, null, 6))
        // The cast throws ClassCastException for any other LibraryRepository implementation.
        // transformLatest cancels the transformation of an older entry list as soon as a newer one
        // arrives, so a slow pass never writes stale entries.
        val libraryFlow = (libraryRepository as LibraryRepositoryImpl).libraryEntries
            .transformLatest(LocalDataTransform(6, this, null))
        viewModelScope.launch(block = FlowCollectTask(this, libraryFlow, null, 0))
        viewModelScope.launch(block = LibraryTask(this, null, 7))
        viewModelScope.launch(block = LibraryTask(this, null, 0))
        viewModelScope.launch(block = LibraryTask(this, null, 3))
        // The first-commit collectors of the layout settings: the poster width (with the radius) and the custom poster pattern.
        viewModelScope.launch(block = StateCollectorLambda(4, this))
        viewModelScope.launch(block = StateCollectorLambda(5, this))
        viewModelScope.launch(block = LibraryTask(this, null, 1))
        viewModelScope.launch(block = LibraryTask(this, null, 2))
    }

    /**
     * The set is built on ConcurrentHashMap, so keys can be added and removed from any thread
     * without extra locking.
     */
    val pendingKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet<String>()

    /**
     * Suspends until the player settings flow emits once, then returns that value's
     * playerPreference; later emissions are not observed.
     */
    suspend fun loadFirstPreference() = playerSettingsDataStore.playerSettings.first().playerPreference

    // A request is only current while the list manager it was opened for is still showing.
    fun isCurrentRequest(key: LibraryRefreshKey?): Boolean {
        // Each condition must hold. The key must be non-null and equal to pendingKey, its profile
        // must still be the active one, and its source mode must match the state. The editor must
        // be ready, tracking authenticated and listManagement present. Switching profile therefore
        // makes an otherwise unchanged key stale.
        if (key != null && key == pendingKey && key.profileId == profileManager.activeProfileId.value) {
            val state = _uiState
            if (key.sourceMode == state.value.sourceMode &&
                state.value.isListEditorReady &&
                state.value.isTrackingAuthenticated &&
                state.value.listManagement != null
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the playback item with the id "itemId:fileId" and the one-based position
     * request.index + 1. When the request has no title, the file name is used. Returns whether the
     * external player accepted the stream.
     */
    suspend fun playCloudItem(request: CloudPlaybackRequest, context: Context): Boolean {
        val item = request.item
        val file = request.file
        val title = request.title ?: file.name
        val playbackItem = PlaybackItem(
            item.id,
            "cloud",
            item.name,
            null,
            null,
            null,
            "${item.id}:${file.id}",
            1,
            request.index + 1,
            title,
            null,
            profileManager.activeProfileId.value
        )
        // runCatching turns any exception thrown by play into false, so a crash and a refused
        // launch take the same error path below. Playback uses the caller's context.
        val launched = runCatching {
            externalPlaybackTracker.play(
                playbackItem,
                request.streamUrl,
                title,
                null,
                fileName = request.fileName,
                context = context
            )
        }.getOrDefault(false)
        if (!launched) {
            // The message is read through this.context, the view model's own context, not through
            // the parameter of the same name.
            showError(this.context.getString(R.string.cloud_library_play_failed))
        }
        return launched
    }

    /**
     * Dropping the key first means isCurrentRequest fails for any action that races with closing.
     * The editor fields are then reset so that a later request starts clean.
     */
    fun clearPending() {
        pendingKey = null
        _uiState.update {
            it.copy(
                errorMessage = null,
                isListEditorReady = false,
                listEditorState = null,
                pendingOperation = false
            )
        }
    }

    /**
     * The version rises only on a real change. For example, at version 3 with DEFAULT selected,
     * picking another option gives 4, while picking DEFAULT again keeps 3. The visible list is
     * re-sorted synchronously through applyFilters before the task is launched with the same
     * profile id and option.
     */
    fun setSortOption(option: LibraryListSortOption) {
        val profileId = profileManager.activeProfileId.value
        pendingOrder = profileId to option
        _uiState.update { state ->
            var version = state.sortSelectionVersion
            if (state.selectedSortOption != option) {
                version += 1L
            }
            applyFilters(state.copy(selectedSortOption = option, sortSelectionVersion = version))
        }
        viewModelScope.launch(block = LibraryTask(this, profileId, option, null, 19))
    }

    /**
     * Calls made while a cloud load is in progress are ignored. Otherwise the new job replaces the
     * previous refreshJob reference.
     */
    fun refresh() {
        if (_uiState.value.cloudLibrary.isLoading) {
            return
        }
        refreshJob = viewModelScope.launch(block = CloudLibraryTask(this, null))
    }

    /** The cloud library's search field: the visible cloud items are rebuilt for the new query. */
    fun onCloudSearchQueryChange(query: String) {
        _uiState.update { buildLibraryState(it.copy(cloudSearchQuery = query)) }
    }

    /** The cloud library's refresh (ViewModelActionRef kind 13). */
    fun refreshCloudLibrary() = refresh()

    /** The action bar's sync (ViewModelActionRef kind 15): syncs the selected provider's lists. */
    suspend fun reloadLists() = libraryRepository.syncCurrentProvider()

    /**
     * Only personal tabs can be moved. For example, with [A, B, C] and B selected, moving up gives
     * target 0, and removing B then inserting it at 0 gives [B, A, C]. Moving A up (target -1) or
     * C down (target 3) does nothing, as does a selection outside the personal tabs. The reordered
     * list goes to the task through runWithFeedback, which supplies the success and failure
     * messages.
     */
    fun moveListTab(moveUp: Boolean) {
        val currentUiState = _uiState.value
        val management = currentUiState.listManagement
        if (management != null && management.supportsReorder) {
            val tabs = currentUiState.listTabs.filter { it.type == LibraryListTab.Type.PERSONAL }
            val selectedIndex = tabs.indexOfFirst { it.key == currentUiState.manageSelectedListKey }
            if (selectedIndex < 0) return
            val targetIndex = if (moveUp) selectedIndex - 1 else selectedIndex + 1
            if (targetIndex >= 0 && targetIndex < tabs.size) {
                val reordered = tabs.toMutableList()
                reordered.add(targetIndex, reordered.removeAt(selectedIndex))
                runWithFeedback(
                    R.string.library_list_order_updated,
                    R.string.library_error_reorder_lists_failed,
                    CloudLibraryTask(this, reordered, null, 4)
                )
            }
        }
    }

    /**
     * Only one file resolves at a time: while any resolvingCloudFileKey is set, every new request
     * is dropped, not queued. The "itemId:fileId" key is handed to the launched block.
     */
    fun resolveStream(item: CatalogItem, file: CardData, onResolved: (String) -> Unit) {
        val key = "${item.id}:${file.id}"
        if (_uiState.value.resolvingCloudFileKey != null) {
            return
        }
        viewModelScope.launch(block = LaunchedSuspendBlock(this, item, file, onResolved, key, null))
    }

    /**
     * Returns silently when the request is stale or another operation is pending. Setting
     * pendingOperation before launching makes a second tap return early. requireNotNull cannot
     * fail here, because isCurrentRequest already rejected a null key. The key is captured so the
     * coroutine works with the request it started for. coroutineScope waits for every child the
     * action launches and rethrows their failures to the sync block.
     */
    fun runWithFeedback(
        successMessageRes: Int,
        errorMessageRes: Int,
        action: suspend CoroutineScope.() -> Unit
    ) {
        if (!isCurrentRequest(pendingKey)) return
        if (_uiState.value.pendingOperation) return
        val requestKey = requireNotNull(pendingKey)
        _uiState.update { it.copy(errorMessage = null, pendingOperation = true) }
        viewModelScope.launch(
            block = SourceSyncCoroutine(this, requestKey, { coroutineScope(action) }, successMessageRes, errorMessageRes)
        )
    }

    /**
     * Returns null when no list is selected, or when the selected key belongs to a tab that is not
     * personal.
     */
    fun getSelectedPersonalTab(): LibraryListTab? {
        val currentUiState = _uiState.value
        val currentKey = currentUiState.manageSelectedListKey ?: return null
        return currentUiState.listTabs.firstOrNull { tab -> tab.key == currentKey && tab.type == LibraryListTab.Type.PERSONAL }
    }

    /**
     * Unlike showNotice, this sets both errorMessage and transientMessage. The previous message
     * job is cancelled before the new one starts.
     */
    fun showError(message: String) {
        _uiState.update { it.copy(errorMessage = message, transientMessage = message) }
        messageJob?.cancel()
        messageJob = viewModelScope.launch(block = StateCollectorLambda(8, this))
    }

    /**
     * Edits are ignored for a stale request or while an operation is pending. When listEditorState
     * is null, let skips the function and the state stays null.
     */
    fun updateTabState(function: (LibraryListEditorState) -> LibraryListEditorState) {
        if (!isCurrentRequest(pendingKey)) return
        if (_uiState.value.pendingOperation) return
        _uiState.update { current -> current.copy(listEditorState = current.listEditorState?.let(function)) }
    }

    // A changed selection re-derives the cloud view and the filtered items from the new state.
    fun recomputeDerivedState(state: LibraryUiState): LibraryUiState = applyFilters(buildLibraryState(state))

    /**
     * Both names forward to updateTabState and obey the same gate.
     */
    fun updateState(function: (LibraryListEditorState) -> LibraryListEditorState) = updateTabState(function)
    fun updateEditor(function: (LibraryListEditorState) -> LibraryListEditorState) = updateTabState(function)

    /**
     * Flattens all groups, then narrows by provider and then by type. The trimmed search text
     * matches, ignoring case, either the item name or any of its file names. Provider options
     * always count every item. Type options count only the items left after the provider filter.
     */
    fun buildLibraryState(state: LibraryUiState): LibraryUiState {
        val cloudLibrary = state.cloudLibrary
        val selectedType = state.selectedCloudType
        val selectedProviderId = state.selectedCloudProviderId
        val allItems = cloudLibrary.groups.flatMap { it.items }

        val providerFiltered = if (selectedProviderId != null) {
            allItems.filter { it.providerId == selectedProviderId }
        } else allItems
        val typeFiltered = if (selectedType != null) {
            providerFiltered.filter { it.type == selectedType }
        } else providerFiltered

        val query = state.cloudSearchQuery.trim()
        val visibleItems = if (query.isNotEmpty()) {
            typeFiltered.filter { item ->
                item.name.contains(query, ignoreCase = true) ||
                        item.files.any { it.name.contains(query, ignoreCase = true) }
            }
        } else typeFiltered

        val availableCloudProviders = allItems
            .groupBy { it.providerId to it.providerName }
            .map { (key, items) -> FilterOption(key.first, key.second, items.size) }
            .sortedWith(SortKeyComparator(18))

        // Type options reflect the provider selection but not the type selection itself.
        val availableCloudTypes = providerFiltered
            .groupBy { it.type }
            .map { (type, items) ->
                val label = when (type.ordinal) {
                    // The label is chosen by ordinal, so reordering the enum's constants would
                    // mislabel them. An ordinal above 3 throws.
                    0 -> context.getString(R.string.cloud_library_type_torrents)
                    1 -> context.getString(R.string.cloud_library_type_usenet)
                    2 -> context.getString(R.string.cloud_library_type_web)
                    3 -> context.getString(R.string.cloud_library_type_files)
                    else -> throw NoWhenBranchMatchedException()
                }
                FilterOption(type.name, label, items.size)
            }
            .sortedWith(SortKeyComparator(19))

        // A selection that is no longer offered is cleared. For example, if a refresh removes
        // every item of the selected provider, selectedCloudProviderId becomes null. The type
        // selection is checked against options that were already narrowed by provider.
        val keptProviderId = if (selectedProviderId != null && availableCloudProviders.any { it.key == selectedProviderId }) {
            selectedProviderId
        } else null
        val keptType = if (selectedType != null && availableCloudTypes.any { it.key == selectedType.name }) {
            selectedType
        } else null

        return state.copy(
            visibleCloudItems = visibleItems,
            availableCloudProviders = availableCloudProviders,
            availableCloudTypes = availableCloudTypes,
            selectedCloudProviderId = keptProviderId,
            selectedCloudType = keptType
        )
    }

    fun applyFilters(state: LibraryUiState): LibraryUiState {
        val sourceMode = state.sourceMode
        val sortOption = state.selectedSortOption
        val watchedSeriesIds = state.watchedSeriesIds
        val watchedMovieIds = state.watchedMovieIds
        val listKey = state.selectedListKey
        val selectedYear = state.selectedYear
        val selectedGenre = state.selectedGenre

        // List-based sources only show the entries of the selected list.
        val listEntries = if (sourceMode.toModeProvider() != null) {
            // A null list key becomes "", so only entries whose listKeys contain "" remain.
            val key = listKey ?: ""
            state.allItems.filter { it.listKeys.contains(key) }
        } else state.allItems

        val typeKey = state.selectedTypeTab?.key
        // The type key is mediaCategory, or type when that is null, trimmed and lowercased, with
        // "unknown" when blank. For example, " Anime " matches the tab key "anime". The "__all__"
        // tab disables the filter.
        val typeEntries = listEntries.filter { entry ->
            if (typeKey != null && typeKey != "__all__") {
                (entry.mediaCategory ?: entry.type).trim().ifBlank { "unknown" }.lowercase(Locale.ROOT) == typeKey
            } else true
        }

        var visibleEntries = if (selectedGenre != null) {
            typeEntries.filter { entry -> entry.genres.any { it.equals(selectedGenre, ignoreCase = true) } }
        } else typeEntries
        if (selectedYear != null) {
            visibleEntries = visibleEntries.filter { extractYear(it) == selectedYear }
        }
        // Ordinal 0 keeps every entry, 1 keeps watched ones and 2 keeps unwatched ones. Only type
        // "movie" is looked up in the movie ids; every other type is looked up in the series ids.
        visibleEntries = when (state.selectedWatchedFilter.ordinal) {
            0 -> visibleEntries
            1 -> visibleEntries.filter { entry ->
                if (entry.type.equals("movie", ignoreCase = true)) watchedMovieIds.contains(entry.id)
                else watchedSeriesIds.contains(entry.id)
            }
            2 -> visibleEntries.filter { entry ->
                if (entry.type.equals("movie", ignoreCase = true)) !watchedMovieIds.contains(entry.id)
                else !watchedSeriesIds.contains(entry.id)
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // Genre options are counted under the type and year filters but not under the genre or
        // watched filters, so choosing a genre still lists the other genres. Counting is
        // case-sensitive after trimming, so "Drama" and "drama" get separate counts.
        val genreSource = if (selectedYear != null) {
            typeEntries.filter { extractYear(it) == selectedYear }
        } else typeEntries
        val genreCounts = LinkedHashMap<String, Int>()
        for (entry in genreSource) {
            for (genre in entry.genres) {
                val trimmed = genre.trim()
                if (!trimmed.isBlank()) {
                    genreCounts[trimmed] = (genreCounts[trimmed] ?: 0) + 1
                }
            }
        }
        val genreOptions = genreCounts.entries
            .sortedWith(SortKeyComparator(25))
            .map { (genre, count) -> FilterOption(genre, genre, count) }

        // Year options are counted under the type and genre filters but not under the year filter.
        // Entries without a year are skipped.
        val yearSource = if (selectedGenre != null) {
            typeEntries.filter { entry -> entry.genres.any { it.equals(selectedGenre, ignoreCase = true) } }
        } else typeEntries
        val yearCounts = LinkedHashMap<String, Int>()
        for (entry in yearSource) {
            val year = extractYear(entry) ?: continue
            yearCounts[year] = (yearCounts[year] ?: 0) + 1
        }
        val yearOptions = yearCounts.entries
            .sortedWith(SortKeyComparator(26))
            .map { (year, count) -> FilterOption(year, year, count) }

        // Entries counted by the type tabs: genre and year apply, the type selection does not.
        val typeTabEntries = listEntries.filter { entry ->
            val genreMatches = selectedGenre == null || entry.genres.any { it.equals(selectedGenre, ignoreCase = true) }
            val yearMatches = selectedYear == null || extractYear(entry) == selectedYear
            genreMatches && yearMatches
        }

        // A provider order is used only when its source mode, list key and sort option all match
        // the current ones. Otherwise options 1 to 4 fall back to their built-in comparators.
        // Options 5 and 6 never use it.
        val providerSortOrder = state.providerSortOrder
        var providerComparator: Comparator<LibraryEntry>? = null
        if (providerSortOrder != null &&
            providerSortOrder.sourceMode == sourceMode &&
            providerSortOrder.listKey == listKey &&
            providerSortOrder.sortOption == sortOption
        ) {
            providerComparator = LibraryComparator(LibraryComparator(providerSortOrder, 16), 17)
        }

        val sortedEntries = when (sortOption.ordinal) {
            // Option 0 sorts only list-based sources; every other source keeps the order of its
            // entries.
            0 -> if (sourceMode.toModeProvider() != null) {
                visibleEntries.sortedWith(
                    LibraryComparator(
                        TieBreakComparator(
                            LibraryComparator(LibraryComparator(state, 19), 28),
                            String.CASE_INSENSITIVE_ORDER,
                            1
                        ),
                        24
                    )
                )
            } else visibleEntries
            1 -> visibleEntries.sortedWith(
                providerComparator ?: LibraryComparator(
                    TieBreakComparator(SortKeyComparator(22), String.CASE_INSENSITIVE_ORDER, 2),
                    25
                )
            )
            2 -> visibleEntries.sortedWith(
                providerComparator ?: LibraryComparator(
                    TieBreakComparator(SortKeyComparator(20), String.CASE_INSENSITIVE_ORDER, 3),
                    26
                )
            )
            3 -> visibleEntries.sortedWith(
                providerComparator ?: LibraryComparator(
                    TieBreakComparator(SortKeyComparator(this), String.CASE_INSENSITIVE_ORDER, 4),
                    27
                )
            )
            4 -> visibleEntries.sortedWith(
                providerComparator ?: LibraryComparator(
                    TieBreakComparator(
                        LibraryComparator(nullsLast(naturalOrder<Long>()), this),
                        String.CASE_INSENSITIVE_ORDER,
                        5
                    ),
                    21
                )
            )
            5 -> visibleEntries.sortedWith(LibraryComparator(SortKeyComparator(21), 22))
            6 -> visibleEntries.sortedWith(LibraryComparator(SortKeyComparator(24), 23))
            else -> throw NoWhenBranchMatchedException()
        }

        // Labels come from the list's entries before any type, genre or year filter, so a tab
        // stays visible with a count of 0. A key of "_" becomes blank after the separator
        // replacement and falls back to the type_unknown string.
        val typeLabels = LinkedHashMap<String, String>()
        for (entry in listEntries) {
            val category = (entry.mediaCategory ?: entry.type).trim()
            val key = (if (category.isBlank()) "unknown" else category).lowercase(Locale.ROOT)
            if (!typeLabels.containsKey(key)) {
                var label = key
                    .replace('_', ' ')
                    .replace('-', ' ')
                    .split(' ')
                    .filter { !it.isBlank() }
                    .joinToString(" ", transform = LabelTransform(15))
                if (label.isBlank()) {
                    label = context.getString(R.string.type_unknown)
                }
                typeLabels[key] = label
            }
        }

        // Counts use the same key rules as the type filter, applied to entries that pass the genre
        // and year filters.
        val typeCounts = LinkedHashMap<String, Int>()
        for (entry in typeTabEntries) {
            var category = (entry.mediaCategory ?: entry.type).trim()
            if (category.isBlank()) {
                category = "unknown"
            }
            val key = category.lowercase(Locale.ROOT)
            typeCounts[key] = (typeCounts[key] ?: 0) + 1
        }

        // The label is the library_type_all string followed by the count in parentheses, for
        // example " (12)" for twelve entries.
        val allTab = LibraryTypeTab(
            "__all__",
            context.getString(R.string.library_type_all) + " (" + typeTabEntries.size + ")"
        )
        val typeOrder = listOf("movie", "series", "tv", "show", "anime")
        val sortedTypeKeys = typeLabels.keys.sortedWith(LibraryComparator(typeOrder, 18))
        val typeTabs = listOf(allTab) + sortedTypeKeys.map { key ->
            LibraryTypeTab(key, "${typeLabels[key]} (${typeCounts[key] ?: 0})")
        }

        // A genre is kept when it matches an option ignoring case; a year must match exactly. A
        // selection no longer offered is cleared, for example a year whose entries were all
        // removed by the genre filter.
        val keptGenre = if (selectedGenre != null && genreOptions.any { it.key.equals(selectedGenre, ignoreCase = true) }) {
            selectedGenre
        } else null
        val keptYear = if (selectedYear != null && yearOptions.any { it.key == selectedYear }) {
            selectedYear
        } else null

        val posterPattern = resolvePosterPattern(
            state.customPosterUrlPattern,
            PosterScreen.LIBRARY,
            state.customPosterEnabledScreens
        )
        // A blank pattern leaves every entry unchanged.
        val displayedEntries = if (posterPattern.isBlank()) {
            sortedEntries
        } else {
            sortedEntries.map { entry ->
                val ids = CustomPosterUrls.resolveIds(entry.id, entry.imdbId)
                var type = entry.type
                // "tv" is passed to the URL builder as "series", ignoring case.
                if (type.equals("tv", ignoreCase = true)) {
                    type = "series"
                }
                // A landscape URL is built only when the pattern contains "{shape}".
                val hasShape = posterPattern.contains("{shape}")
                val posterUrl = CustomPosterUrls.buildUrl(posterPattern, ids, type, "poster")
                val landscapeUrl = if (hasShape) {
                    CustomPosterUrls.buildUrl(posterPattern, ids, type, "landscape")
                } else null
                // When neither URL could be built, the entry is kept as is. Otherwise the previous
                // artwork is kept as the fallback, preferring rawPosterUrl.
                if (posterUrl != null || landscapeUrl != null) {
                    entry.copy(
                        poster = posterUrl ?: entry.poster,
                        fallbackPoster = entry.rawPosterUrl ?: entry.poster,
                        landscapePoster = landscapeUrl ?: entry.landscapePoster
                    )
                } else entry
            }
        }

        return state.copy(
            visibleItems = displayedEntries,
            availableTypeTabs = typeTabs,
            availableGenres = genreOptions,
            availableYears = yearOptions,
            selectedGenre = keptGenre,
            selectedYear = keptYear
        )
    }

    /** The poster options of a long-pressed item (the library screen's options overlay reads its state). */
    val itemOptions: PosterOptionsCoordinator get() = posterOptions

    /** The active profile's watch progress by content id, for the cards' progress bars. */
    val watchProgress: StateFlow<Map<String, com.sysalin.tv.domain.model.WatchProgress>> =
        watchProgressRepository.watchState.stateIn(viewModelScope, SharingStarted.Lazily, emptyMap())

    /** The ids of watched movies and series, for the cards' watched marks. */
    val watchedIds: StateFlow<Set<String>> = _uiState
        .map { it.watchedMovieIds + it.watchedSeriesIds }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /**
     * Unlike the editor edits, this selection is not gated by isCurrentRequest or
     * pendingOperation.
     */
    fun onSelectManageList(key: String) {
        _uiState.update { it.copy(manageSelectedListKey = key) }
    }

    /**
     * Goes through updateTabState, so the change is dropped for a stale request or while an
     * operation is pending.
     */
    fun onListNameChange(name: String) = updateTabState { it.copy(name = name) }

    fun onListDescriptionChange(description: String) = updateTabState { it.copy(description = description) }

    /** A privacy the source does not offer is ignored; [value] is its apiValue or name. */
    fun onListPrivacyChange(value: String) {
        // The first allowed privacy whose apiValue or name equals the value wins. Without
        // listManagement, nothing changes.
        val allowed = _uiState.value.listManagement?.items ?: return
        val privacy = allowed.firstOrNull { it.apiValue == value || it.name == value } ?: return
        updateTabState { it.copy(privacy = privacy) }
    }

    /**
     * Creates or updates the personal list of [editor] as [title] at the current source, then
     * closes the editor (ViewModelActionRef kind 21, inside runWithFeedback).
     */
    suspend fun saveList(editor: LibraryListEditorState, title: String) {
        // The source mode is read at call time. A blank description is sent as null. An editor in
        // edit mode without a listId is created instead of updated.
        val mode = _uiState.value.sourceMode
        val description = editor.description.trim().ifEmpty { null }
        val listKey = editor.listId
        if (editor.mode == LibraryListEditorMode.CREATE || listKey == null) {
            libraryRepository.createList(title, description, editor.privacy, mode)
        } else {
            libraryRepository.updateList(listKey, title, description, editor.privacy, mode)
        }
        // The editor closes only after the repository call returns. An exception leaves it open
        // for the caller to report.
        _uiState.update { it.copy(listEditorState = null) }
    }

    companion object {
        @JvmStatic
        fun showNotice(viewModel: LibraryViewModel, message: String) {
            // Unlike showError, this clears errorMessage and sets only the transient message.
            viewModel._uiState.update { it.copy(errorMessage = null, transientMessage = message) }
            viewModel.messageJob?.cancel()
            viewModel.messageJob = viewModel.viewModelScope.launch(block = StateCollectorLambda(9, viewModel))
        }

        @JvmStatic
        fun extractYear(entry: LibraryEntry): String? {
            // Returns the first YEAR_REGEX match in releaseInfo, or null when releaseInfo is null
            // or nothing matches. Such entries drop out whenever a year is selected.
            val releaseInfo = entry.releaseInfo ?: return null
            return YEAR_REGEX.find(releaseInfo)?.value
        }
    }
}
