package app.ondemand

import androidx.lifecycle.viewModelScope
import app.text2.AdultContentFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the category/genre sections for the current content type and
 * starts loading the first page.
 */
internal class FeedLoader(
    private val owner: CatalogRepository,
    private val strictSelection: Boolean,
) {
    suspend fun load() {
        val type = owner.uiState.value.contentType

        val userState = owner.liveTv.userState.first()
        val labels = owner.activeLabels.value
        val categories = owner.importer.loadCategories(type)

        // Prefix categories with their playlist name so a user
        // with multiple playlists of the same type can tell which source each
        // category comes from. Only do this when 2+ distinct playlists exist
        val multiPlaylist = categories.map { it.playlistId }.distinct().size > 1
        // Drop the hidden categories on-device
        val visible = categories.filter { it.compositeKey() !in userState.vodHiddenCategories }
        val flat =
            visible.map { cat ->
                CategoryKey(cat, if (multiPlaylist) labels[cat.playlistId] else null)
            }

        val genresRaw =
            withContext(Dispatchers.IO) {
                owner.importer.loadGenreCounts(type)
            }
        // Genre mode needs at least one genre; with none, the flat category list is shown even
        // when genre mode is on.
        val byGenre = owner.uiState.value.genreMode && genresRaw.isNotEmpty()
        // The two fixed entries always lead, so the section list is never empty.
        val items: List<VodFilter> =
            listOf(CatalogSelectionDefault, CatalogSentinel) +
                if (byGenre) {
                    genresRaw.map { (g, n) -> GenreKey(g, n) }
                } else {
                    flat
                }

        // Load saved settings; get parental filtering for ADULT category detection
        val parentalSettings = owner.liveTv.settingsFlow.first()

        // Build the set of category composite keys that should be hidden:
        // explicitly blocked by the user OR matched by the ADULT keyword filter.
        owner.blockedKeys =
            userState.vodHiddenCategories +
                categories
                    .filter {
                        // Checks all categories, hidden ones included; a category's key carries
                        // the "vod:" prefix here.
                        AdultContentFilter.shouldBlock(
                            "vod:${it.compositeKey()}",
                            it.name,
                            parentalSettings,
                            userState.lockedGroups,
                        )
                    }.map { it.compositeKey() }

        var saved = owner.uiState.value.selectedKey
        // The saved selection is kept only in strict mode and only while it is still listed
        if (!strictSelection || items.none { it.key == saved }) saved = null
        // With no usable saved selection, fall back to the "__all__" key.
        val target = saved ?: "__all__"

        val cur = owner.uiState.value
        // Totals per type, independent of the Movies/Series filter
        val movieTotal = runCatching { owner.importer.loadCategories(VodStreamType.MOVIE).sumOf { it.count } }.getOrDefault(0)
        val seriesTotal = runCatching { owner.importer.loadCategories(VodStreamType.SERIES).sumOf { it.count } }.getOrDefault(0)
        owner.uiState.value =
            cur.copy(
                picks = items,
                selectedKey = target,
                byGenre = byGenre,
                hasGenres = genresRaw.isNotEmpty(),
                movieCount = movieTotal,
                seriesCount = seriesTotal,
            )

        // Cancel any earlier page fetch so its result cannot overwrite the list built for the new
        // sections.
        owner.loadJob?.cancel()
        val c = owner.uiState.value
        owner.uiState.value =
            c.copy(
                items = emptyList(),
                loading = true,
                loadingMore = false,
            )
        owner.loadJob =
            owner.viewModelScope.launch {
                // The fetch gets the snapshot taken before loading was set, which already holds
                // the new sections and selected key, and starts at page 0.
                owner.fetchPage(c, 0)
            }
    }
}
