/*
 * Builds the on-demand home screen from the movie and series categories. It orders them by the
 * saved group order, turns every category into an entry for the manage-all group list, and drops
 * hidden and parentally blocked ones from the Home sections. It then fetches the first page of
 * each remaining category one at a time, publishing and caching each section as it arrives. The
 * caches are cleared before fetching starts, and once every fetch is done the rows are built from
 * the cache and the home state is published before finishLoading runs.
 */
package app.ondemand

import app.text2.AdultContentFilter
import kotlin.comparisons.compareBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class SectionLoader(private val viewModel: CatalogRepository) {

    suspend fun load() {
        val state = viewModel.liveState.first()
        val importer = viewModel.importer

        val movieCats = importer.loadCategories(ContentType2.MOVIE)
        val seriesCats = importer.loadCategories(ContentType2.SERIES)
        val allCategories = movieCats + seriesCats
        val order = state.vodGroupOrder
        // Maps each saved key to its position; if a key appears twice, the later position wins.
        val orderIndex = order.withIndex().associate { (i, key) -> key to i }
        // Categories missing from the saved order get Int.MAX_VALUE and sink to the end, and ties
        // keep their load order, so movies stay ahead of series. With order [b, a] and categories
        // a, b, c, the result is b, a, c.
        val sorted = allCategories.withIndex()
            .sortedWith(
                compareBy<IndexedValue<VodCategory>> { orderIndex[it.value.compositeKey] ?: Int.MAX_VALUE }
                    .thenBy { it.index },
            )
            .map { it.value }

        // Every category appears in the categories modal — including the ones
        // hidden from Home. The modal is the manage-everything surface; only
        // the Home rendering pipeline filters hidden categories out further
        // down.
        val groups = sorted.map { c ->
            VodGroupEntry(
                uid = c.compositeKey,
                defaultName = c.name,
                name = state.vodGroupNames[c.compositeKey]
                    ?.takeIf { it.isNotBlank() } ?: c.name,
                visible = c.compositeKey !in state.vodHiddenCategories,
                kind = c.kind,
                sort = state.vodSorts[c.compositeKey],
            )
        }

        // Hidden categories and those blocked by the parental filter are left
        // out of the Home sections; the group list above still shows them.
        val settings = viewModel.settings.value
        val visibleCategories = sorted.filter { cat ->
            cat.compositeKey !in state.vodHiddenCategories &&
                !AdultContentFilter.shouldBlock(
                    wireValue = "vod:" + cat.compositeKey,
                    name = cat.name,
                    settings = settings,
                    lockedGroups = state.lockedGroups,
                )
        }

        // Pairs each category with its display name, using the same fallback to the provider name
        // as the group list when the custom name is blank.
        val sections = visibleCategories.map { c ->
            c to (state.vodGroupNames[c.compositeKey]?.takeIf { it.isNotBlank() } ?: c.name)
        }
        // The queue and caches are reset before fetching, so sections, end flags and counts from
        // an earlier load cannot mix with this one.
        viewModel.sectionQueue = sections
        viewModel.sectionCache.clear()
        viewModel.homeEnded.clear()
        viewModel.sectionCounts.clear()
        viewModel.sortOverrides = state.vodSorts

        // Fetches run one after another in queue order, and each section is published before the
        // next request starts.
        viewModel.sectionQueue.forEach { (cat, _) ->
            val (sortOrder, savedTotal) = viewModel.loadSortAndTotal(cat.compositeKey)
            val items = importer.fetchOnIo(
                kind = cat.kind,
                category = cat,
                excludedCategoryNames = emptySet(),
                playlistDefaultSort = false,
                categoryPageSize = 30,
                categoryOffset = 0,
                sortMode = sortOrder,
                showVodDefaultSort = viewModel.settings.value.showVodDefaultSort,
                cacheTimeMs = savedTotal.toLong(),
            )
            // Each section is built from this category's items alone.
            val section = viewModel.buildSections(emptyList(), items)
            viewModel.publishSection(section)
            viewModel.sectionCache[cat.compositeKey] = section
            viewModel.sectionCounts[cat.compositeKey] = items.size
            // A short first page means the category has no further pages.
            if (items.size < 30) viewModel.homeEnded.add(cat.compositeKey)
        }

        // The rows are assembled on the Default dispatcher from sectionCache, which by this point
        // holds one entry for every queued category.
        viewModel.homeState.value = VodHomeState(
            rows = withContext(Dispatchers.Default) {
                CatalogRowsBuilder(viewModel, viewModel.sectionCache).build()
            },
            groups = groups,
            loading = false,
        )
        // This runs only after the home state has been replaced with loading set to false.
        viewModel.finishLoading()
    }
}
