package app.search

import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import network.NetworkResult

/**
 * Takes the answers of one discover page load (DiscoverPageTask, PlaybackCoroutine.loadMoreItems):
 * a page adds the items not shown yet as page [requestedPage]; a failure ends the paging. A page
 * for a catalog or genre no longer selected is dropped. [isInitial] and [beforeCount] (the list's
 * size before the load), whose use no file tells, are kept unused.
 */
@Suppress("UNUSED_PARAMETER")
class CatalogPageCollector(
    private val vm: SearchViewModel,
    isInitial: Boolean,
    beforeCount: Int,
    private val requestedPage: Int,
) : FlowCollector<NetworkResult<CatalogRow>> {
    private val catalogKey = vm.mutableState.value.selectedDiscoverCatalogKey
    private val genre = vm.mutableState.value.selectedDiscoverGenre

    override suspend fun emit(value: NetworkResult<CatalogRow>) {
        when (value) {
            is NetworkResult.Success -> {
                val page = value.data
                vm.mutableState.update { s ->
                    if (s.selectedDiscoverCatalogKey != catalogKey || s.selectedDiscoverGenre != genre) s
                    else {
                        val known = s.discoverResults.mapTo(HashSet()) { it.id }
                        val added = page.items.filter { known.add(it.id) }
                        s.copy(
                            discoverResults = s.discoverResults + added,
                            discoverLoading = false,
                            discoverLoadingMore = false,
                            discoverHasMore = page.hasMore && added.isNotEmpty(),
                            discoverPage = requestedPage
                        )
                    }
                }
            }
            is NetworkResult.Error -> vm.mutableState.update {
                it.copy(discoverLoading = false, discoverLoadingMore = false, discoverHasMore = false)
            }
            else -> Unit
        }
    }
}
