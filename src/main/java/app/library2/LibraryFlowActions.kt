/*
 * Builds the library screen's UI state from repository, preference, auth and tracking flows, and
 * writes the selected list key or type tab into the active profile's preference store. Kind 0
 * combines nine flows into a DataBundle, then, inside collectLatest, resolves the list key, the
 * type tab and the sort option against the current state before passing the result through the
 * owner's applyFilters and buildLibraryState. Kinds 1 and 2 each make a single editPreferences
 * call on the data store for the profile that is active at call time. The payload must match the
 * kind, or its cast throws ClassCastException.
 */
package app.library2

import sources.toModeProvider
import app.ui4.SharedHelpers.editPreferences
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.FetchRepository
import com.sysalin.tv.data.local.LibraryFetchLambda
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

// kind 0: folds the library, preference and auth flows (payload is the tracking flow) into the UI state.
// kind 1: persists the selected list key (payload is the key).
// kind 2: persists the selected type tab (payload is the tab).
internal class LibraryFlowActions(
    private val kind: Int,
    private val owner: LibraryViewModel,
    private val payload: Any,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs once per invocation; kind 0 suspends for as long as the combined flow emits, and the
     * scope argument is never read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val libraryRepository = owner.libraryRepository
                val libraryPreferences = owner.libraryPreferences
                // With nine flows, combine hands the lambda one array in declaration order, so
                // each index cast below depends on that order. The active profile id is read once
                // here, so the preference flows stay bound to that profile even if it changes
                // later.
                val combinedPreferencesFlow = combine(
                    libraryRepository.sourceMode,
                    libraryRepository.isSyncing,
                    libraryRepository.libraryItems,
                    libraryRepository.listTabs,
                    libraryPreferences.sortOption(owner.profileManager.activeProfileId.value),
                    owner.authManager.authState,
                    payload as Flow<*>,
                    libraryPreferences.selectedListKey(owner.profileManager.activeProfileId.value),
                    libraryPreferences.selectedTypeKey(owner.profileManager.activeProfileId.value),
                ) { items ->
                    DataBundle(
                        sourceMode = items[0] as LibrarySourceMode,
                        isSyncing = items[1] as Boolean,
                        items = items[2] as List<LibraryEntry>,
                        listTabs = items[3] as List<LibraryListTab>,
                        persistedSortKey = items[4] as String?,
                        authState = items[5] as AuthState,
                        isTrackingAuthenticated = items[6] as Boolean,
                        persistedListKey = items[7] as String?,
                        persistedTypeKey = items[8] as String?,
                    )
                }
                // collectLatest cancels an unfinished block when a newer bundle arrives, so only
                // the latest combination reaches the state.
                combinedPreferencesFlow.collectLatest { combined ->
                    val source = combined.sourceMode
                    val syncing = combined.isSyncing
                    val libraryItems = combined.items as List<LibraryEntry>
                    val lists = combined.listTabs as List<LibraryListTab>
                    val currentSort = combined.persistedSortKey
                    val authState = combined.authState
                    val trackingAuthenticated = combined.isTrackingAuthenticated
                    val persistedListKey = combined.persistedListKey
                    val persistedTypeKey = combined.persistedTypeKey

                    // This compares against the state from before this update, so pending work is
                    // cleared on any source mode switch and on every emission where tracking is
                    // not authenticated.
                    if (owner.uiStateFlow.value.sourceMode != source || !trackingAuthenticated) {
                        owner.clearPending()
                    }
                    // update may run its lambda again if the state changes concurrently, so the
                    // block computes from its state argument and not from stale reads.
                    owner.uiStateFlow.update { state ->
                        val selectedProvider = source.toModeProvider()
                        // The selection must exist in the current tabs. For example, if the
                        // in-memory key "a" is gone but the persisted key "b" is present, "b" is
                        // chosen; if neither is present, the first tab is used, and with no tabs
                        // the result is null.
                        val chosenListKey = if (selectedProvider != null && trackingAuthenticated) {
                            state.selectedListKey?.takeIf { k -> lists.any { it.key == k } }
                                ?: persistedListKey?.takeIf { k -> lists.any { it.key == k } }
                                ?: lists.firstOrNull()?.key
                        } else {
                            // Without a provider or tracking auth, no list is selected.
                            null
                        }
                        // Unlike the list key, this is computed whatever the auth state, and it
                        // only keeps or falls back to PERSONAL tabs.
                        val manageListKey =
                            state.manageSelectedListKey?.takeIf { k -> lists.any { it.key == k && it.type == LibraryListTab.Type.PERSONAL } }
                                ?: lists.firstOrNull { it.type == LibraryListTab.Type.PERSONAL }?.key
                        // A tab restored from the persisted key carries an empty label; the ALL
                        // fallback takes its label from string resources.
                        val chosenTab = state.selectedTypeTab
                            ?: persistedTypeKey?.let { LibraryTypeTab(key = it, label = "") }
                            ?: LibraryTypeTab(key = LibraryTypeTab.ALL.key, label = owner.context.getString(R.string.library_type_all))
                        // PRIVAVIA must be tested before the general provider case, or it would get
                        // the tracking options.
                        val availableSortOptions = when {
                            source == LibrarySourceMode.PRIVAVIA && trackingAuthenticated -> LibraryListSortOption.privaviaSortOptions
                            // Any other provider mode with auth gets the tracking sort set, and
                            // everything else gets the local set.
                            selectedProvider != null && trackingAuthenticated -> LibraryListSortOption.trackingSortOptions
                            else -> LibraryListSortOption.localSortOptions
                        }
                        // Only the first non-null candidate in the chain below is checked against
                        // the available options. If a pending sort for this profile exists but is
                        // not available, the result is this fallback, even when the persisted sort
                        // would be valid.
                        val fallbackSort = if (selectedProvider != null && trackingAuthenticated) {
                            LibraryListSortOption.DEFAULT
                        } else {
                            LibraryListSortOption.ADDED_DESC
                        }
                        // A pending sort for the active profile wins over the persisted one, then the current one.
                        val chosenSort = (owner.pendingOrder?.takeIf { pending ->
                                pending.first == owner.profileManager.activeProfileId.value
                            }?.second
                            ?: currentSort?.let { key ->
                                LibraryListSortOption.entries.firstOrNull { it.key == key }
                            }
                            ?: state.selectedSortOption)?.takeIf { it in availableSortOptions }
                            ?: fallbackSort
                        // Filtering runs on the merged copy, so the filters see the new items,
                        // tabs and selections. isLoading is true only while syncing with an empty
                        // item list.
                        val filtered = owner.applyFilters(
                            state.copy(
                                sourceMode = source,
                                allItems = libraryItems,
                                listTabs = lists,
                                availableSortOptions = availableSortOptions,
                                selectedSortOption = chosenSort,
                                selectedListKey = chosenListKey,
                                selectedTypeTab = chosenTab,
                                canConfigurePrivavia = source == LibrarySourceMode.LOCAL && authState is AuthState.FullAccount,
                                isTrackingAuthenticated = trackingAuthenticated,
                                isLoading = syncing && libraryItems.isEmpty(),
                                isSyncing = syncing,
                                manageSelectedListKey = manageListKey,
                                listManagement = selectedProvider
                                    ?.let { owner.trackingProviderRegistry.providerFor(it)?.listProvider()?.capabilities },
                            )
                        )
                        // Its return value becomes the new UI state.
                        owner.buildLibraryState(filtered)
                    }
                }
            }
            // The payload must be a String, or the cast throws.
            1 -> {
                val libraryPreferences = owner.libraryPreferences
                editPreferences(
                    libraryPreferences.dataStore(owner.profileManager.activeProfileId.value),
                    LibraryFetchLambda(libraryPreferences, payload as String, null, 0),
                )
            }
            else -> {
                // Every kind other than 0 and 1 lands here, and the payload must be a
                // LibraryTypeTab; only its key is stored.
                val libraryPreferences = owner.libraryPreferences
                editPreferences(
                    libraryPreferences.dataStore(owner.profileManager.activeProfileId.value),
                    LibraryFetchLambda(libraryPreferences, (payload as LibraryTypeTab).key, null, 1),
                )
            }
        }
    }
}
