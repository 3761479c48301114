package app.ondemand

/**
 * Loads the next page of one category's items, appends it to the cached list
 * and rebuilds the catalog rows. Sort mode and the default-sort setting are
 * read once per call. The offset continues from [CatalogRepository.offsets],
 * or from the cached item count when no offset is stored.
 */
class PageLoader(
    private val repository: CatalogRepository,
    private val categoryKey: String,
    private val category: VodCategory,
) {
    /**
     * Not shown here: the caller adds categoryKey to inFlight before calling, and the finally
     * block is what removes it.
     */
    suspend fun load() {
        try {
            val existing = repository.cache[categoryKey] ?: emptyList()
            val (sortMode, playlistCacheTimeMs) = repository.sortAndCacheTime(categoryKey)
            val offset = repository.offsets[categoryKey] ?: existing.size
            val showDefaultSort = repository.settings.value.showVodDefaultSort

            val page = repository.importer.fetchOnIo(
                kind = category.kind,
                category = category,
                excludedCategoryNames = emptySet(),
                playlistDefaultSort = false,
                categoryPageSize = 30,
                categoryOffset = offset,
                sortMode = sortMode,
                showVodDefaultSort = showDefaultSort,
                cacheTimeMs = playlistCacheTimeMs,
            )

            // A short page means the category has no more items.
            if (page.size < 30) {
                // Once added, the category's row reports no further pages.
                repository.endedCategories.add(categoryKey)
            }
            // Advances by the fetched count, not the merged count; e.g. offset 30 plus a full page
            // of 30 gives 60.
            repository.offsets[categoryKey] = offset + page.size

            // Merge the fetched page with the items already cached.
            val toMerge = repository.mergeItems(existing, page)
            repository.publish(toMerge)

            val newList = existing + toMerge
            repository.cache[categoryKey] = newList

            repository.refreshState()
            repository.rebuildRows()
        } finally {
            // Runs even when the fetch or merge throws, so the key is always released and a later
            // call can try again.
            repository.inFlight.remove(categoryKey)
        }
    }
}
