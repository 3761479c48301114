/*
 * Applies one kind of incoming value to a DetailViewModel, and the variant fixed at construction
 * picks which kind: source mode, list tabs, local settings, a library/collection flag pair, a
 * watch-progress map, or a set of shown ids for any other variant. Branches 0, 1 and 4 and the
 * else branch return the existing state object from update when nothing changed. Branch 3 also
 * cancels or starts season loading and relaunches meta loading. Branch 4 and the else branch
 * recompute next-up and the play button after changing state.
 */
package app.ui.detail

import androidx.lifecycle.viewModelScope

import com.sysalin.tv.data.local.MoreLikeThisSource as LocalSettings
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.WatchProgress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class LibraryStateUpdater(
    private val variant: Int,
    private val viewModel: DetailViewModel,
) {
    /**
     * Input is cast without checks, so a value of the wrong type for the variant throws
     * ClassCastException.
     */
    public suspend fun update(input: Any?) {
        when (variant) {
            0 -> {
                val lsm: LibrarySourceMode = input as LibrarySourceMode
                // update may rerun its lambda when another writer races it, so the lambda must
                // stay free of side effects. Returning the same instance gives StateFlow
                // collectors no new emission.
                viewModel._uiState.update { state ->
                    if (state.librarySourceMode != lsm) {
                        state.copy(librarySourceMode = lsm)
                    } else {
                        state
                    }
                }
            }
            1 -> {
                val tabs = input as List<LibraryListTab>
                viewModel._uiState.update { state ->
                    // Keep only the memberships of tabs that still exist
                    val newMembership =
                            if (state.listMembership.isNotEmpty()) {
                                // Example: membership {a=true, b=true} with tabs [a, c] becomes
                                // {a=true, c=false}; b is dropped and the new tab c starts false.
                                tabs.associate { it.key to (state.listMembership[it.key] == true) }
                            } else {
                                // An empty membership stays empty and is not filled from the tabs.
                                state.listMembership
                            }

                    // Checking both fields means a change in either one yields a single copy
                    // holding both new values.
                    if (state.libraryListTabs != tabs || state.listMembership != newMembership) {
                        state.copy(libraryListTabs = tabs, listMembership = newMembership)
                    } else {
                        state
                    }
                }
            }
            2 -> {
                val settings = input as LocalSettings
                // This is a plain field assignment outside _uiState, so it emits nothing to the
                // UI.
                viewModel.localSettings = settings
            }
            3 -> {
                val (isInLib, isCol) = input as Pair<*, *>
                val isInLibrary = isInLib as Boolean
                val isCollection = isCol as Boolean
                viewModel.isInLibrary = isInLibrary
                viewModel.isCollection = isCollection
                // meta is read before the update below, so the gate and the reload use this
                // snapshot.
                val currentMeta = viewModel._uiState.value.meta
                // Seasons load only when both flags are true and the current meta is a series.
                val isEpGate =
                        isInLibrary && isCollection && DetailViewModel.isSeries(currentMeta)

                // Any running season load is cancelled before the episode fields are cleared.
                if (!isEpGate) {
                    viewModel.cancelSeasonLoading()
                }
                viewModel._uiState.update {
                    if (isEpGate) {
                        if (it.isLoadingSeasons) {
                            it
                        } else {
                            it.copy(isLoadingSeasons = true)
                        }
                    } else {
                        // This resets every season and episode field and switches contentType to
                        // TITLE, making a new copy even when the fields are already at their
                        // defaults.
                        it.copy(
                                seasons = emptyList(),
                                selectedSeason = 0,
                                selectedEpisodeIndex = 0,
                                isLoadingEpisodes = false,
                                isEpisodesFocused = false,
                                episodesError = null,
                                isLoadingSeasons = false,
                                contentType = ContentType2.TITLE,
                                selectedEpisode = null,
                                episodeComments = null
                        )
                    }
                }
                if (currentMeta != null) {
                    // The previous meta job is cancelled before its reference is replaced, so at
                    // most one job is tracked.
                    viewModel.metaJob?.cancel()
                    viewModel.metaJob =
                            viewModel.viewModelScope.launch {
                                viewModel.loadMeta()
                            }
                }
                if (isEpGate && currentMeta != null) {
                    // This is called after isLoadingSeasons was set true above.
                    viewModel.loadSeasons(
                            currentMeta,
                            forceRefresh = false
                    )
                }
            }
            4 -> {
                val progressMap = input as Map<Any?, Any?>
                viewModel._uiState.update {
                    if (it.watchProgressMap != progressMap) {
                        it.copy(watchProgressMap = progressMap)
                    } else {
                        it
                    }
                }

                val contentType = viewModel.itemType
                // Example: itemType "Movie" or "OTHER" skips this, because the comparison ignores
                // case, and an empty map also skips it.
                if (!contentType.equals("other", ignoreCase = true) &&
                                !contentType.equals("movie", ignoreCase = true) &&
                                progressMap.isNotEmpty()
                ) {
                    // Every value is cast to WatchProgress, and a single completed entry is enough
                    // to trigger marking.
                    val hasCompleted =
                            (progressMap.values as Iterable<*>).any {
                                (it as WatchProgress).isCompleted()
                            }
                    if (hasCompleted) {
                        // The profile id is read on the calling thread before the IO coroutine
                        // starts.
                        val progressId = (viewModel.profileManager.activeProfileId.value as Number).toInt()
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.markCompletedEpisodes(progressId, progressMap)
                        }
                    }
                }
                // These run every time, even when the map was equal and the state was left
                // unchanged.
                viewModel.updateNextUpEpisode()
                viewModel.updatePlayButtonState()
            }
            else -> {
                // This branch catches every variant other than 0 to 4, negative values included.
                val shownSet = input as Set<Any?>
                viewModel._uiState.update {
                    if (it.shownIds != shownSet) {
                        it.copy(shownIds = shownSet)
                    } else {
                        it
                    }
                }
                viewModel.updateNextUpEpisode()
                viewModel.updatePlayButtonState()
            }
        }
    }
}
