/*
 * Derives home-screen state from account and library data. It chooses a library source, updates a
 * watched-id set from group progress, rewrites ambiguous IMDb progress ids to TMDB ones, merges
 * layout preferences and builds a CatalogFlowState from HomeUiState. Only resolveProgressIds uses
 * the optional AccountRepository.
 */
package app.playback2

import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.WatchProgress
import app.model.HomeSectionType
import app.dispatch.SwitchLambda
import app.home3.CatalogFlowState
import app.home3.HomeUiState
import app.home3.LayoutUiPrefs
import app.home3.ModernLayoutPrefs
import app.library.support.AbstractValueEncoder
import com.sysalin.tv.data.local.CardCollector
import app.sections.SectionItems
import io.sentry.config.a_2

/**
 * Library source selection, watched set, progress id resolution, layout prefs and catalog flow state.
 */
class LibraryWatchLambda(
    private val accountRepository: AccountRepository? = null,
) {

    suspend fun resolveLibrarySource(
        mode: LibrarySourceMode,
        groups: Map<*, *>,
    ): Any? = AbstractValueEncoder.resolveLibrarySource(mode, SwitchLambda(groups, 11))

    suspend fun updateWatchedSet(
        current: Set<String>,
        groups: Map<String, CardCollector>,
    ): MutableSet<String> {
        // Works on a copy, so the caller's set is left unchanged. A completed group adds its key,
        // an in-progress one removes it, and every other key keeps its membership. Example:
        // current {a}, with a in progress and b completed, gives {b}.
        val s = current.toMutableSet()
        for ((key, value) in groups) {
            if (value.progress.isCompleted()) {
                s.add(key)
            } else if (value.progress.isInProgress()) {
                s.remove(key)
            }
        }
        return s
    }

    suspend fun resolveProgressIds(progress: List<WatchProgress>): List<WatchProgress> {
        // Throws NullPointerException when the object was built without a repository.
        val repo = accountRepository!!
        val ambiguousIds = repo.imdbIdMappings
        // Drops excluded content ids first. An id that does not start with tt, or any id when the
        // mapping table is empty, passes through unchanged.
        return progress
            .filterNot { p -> repo.isExcluded(p.contentId) }
            .map { p ->
                if (!p.contentId.startsWith("tt") || ambiguousIds.isEmpty()) {
                    p
                } else {
                    val set = ambiguousIds[p.contentId]
                    // Rewrites an id only when its mapping holds the __ambiguous__ marker, passing
                    // the first tmdb: entry as copy's first argument. For example, tt123 mapped to
                    // {__ambiguous__, tmdb:55} becomes a copy with tmdb:55. With no tmdb: entry,
                    // the progress stays as it is.
                    if (set != null && set.contains("__ambiguous__")) {
                        val tmdbId = set.firstOrNull { it.startsWith("tmdb:") }
                        if (tmdbId != null) p.copy(tmdbId) else p
                    } else {
                        p
                    }
                }
            }
    }

    suspend fun pairSets(
        first: Set<*>,
        second: List<*>,
    ): Pair<Set<*>, List<*>> = first to second

    /**
     * Takes the landscape-poster, clearlogo, backdrop and ratings settings from modernPrefs and
     * every other field from basePrefs.
     */
    internal suspend fun buildLayoutPrefs(
        basePrefs: LayoutUiPrefs,
        modernPrefs: ModernLayoutPrefs,
    ): LayoutUiPrefs = basePrefs.copy(
        landscapePosters = modernPrefs.landscapePosters,
        alwaysShowLandscapeClearlogo = modernPrefs.alwaysShowLandscapeClearlogo,
        fullScreenBackdrop = modernPrefs.fullScreenBackdrop,
        homeImdbRatingsVisibility = modernPrefs.homeImdbRatingsVisibility,
    )

    suspend fun buildCatalogFlowState(
        layout: HomeUiState,
        sourceMode: String,
    ): CatalogFlowState {
        val catalogItemsWithSources = layout.items
        val source = layout.sectionSettings
        // catalogRows serves both as the key for the section lookup and as the catalogs passed on.
        val catalogKey = layout.catalogRows
        val catalogs = layout.catalogRows
        val hasContinueWatching = layout.showContinueWatching
        // Rows come from continueWatchingItems and extras come from upcomingItems, and both go
        // through a_2.T with the CONTINUE_WATCHING section. When the flag is off, both lists are
        // empty.
        val continueWatchingRows = if (hasContinueWatching) {
            val continueWatching = layout.continueWatchingItems
            a_2.T(SectionItems.forSection(catalogKey, HomeSectionType.CONTINUE_WATCHING, source), continueWatching)
        } else {
            emptyList()
        }
        val continueWatchingItems = if (hasContinueWatching) {
            val continueWatchingExtras = layout.upcomingItems
            a_2.T(SectionItems.forSection(catalogKey, HomeSectionType.CONTINUE_WATCHING, source), continueWatchingExtras)
        } else {
            emptyList()
        }
        return CatalogFlowState(
            catalogItemsWithSources,
            catalogs,
            continueWatchingRows,
            continueWatchingItems,
            layout.isLoading,
            layout.isInitialLoad,
            layout.isRefreshing,
            layout.homeImdbRatingsVisibility.showRatings,
            sourceMode,
        )
    }
}
