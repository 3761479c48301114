package app.livetv

import app.playback2.TraktLibraryRepository
import app.speedtest.LoadResult
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.data.remote.api.CatalogResponseDto
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import network.NetworkResult

private val catalogApi by lazy { AddonApi() }

/** One addon catalog of [type] as the addon answers it, or its error; the store is not read. */
suspend fun loadCatalog(client: ChannelStore?, addon: Addon, catalog: CatalogDescriptor, type: String): LoadResult<CatalogResponseDto> =
    try {
        NetworkResult.Success(catalogApi.getCatalog(addon.baseUrl, type, catalog.id))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e.message)
    }

internal suspend fun CoroutineScope.fetchCatalog(addon: Addon, catalog: CatalogDescriptor, store: ChannelStore?, type: String) =
    loadCatalog(store, addon, catalog, type)

/** A Trakt list tab's key with its movies then shows (list id: the Trakt id, else the slug, else the key). */
internal suspend fun CoroutineScope.runTab(tab: LibraryListTab, source: TraktLibraryRepository): Pair<String, List<LibraryEntry>> {
    val listId = tab.traktListId?.toString() ?: tab.slug ?: tab.key
    return tab.key to listOf("movie", "show").flatMap {
        TraktLibraryRepository.fetchListItems(source, listId, it, tab.key, tab.sortBy, tab.sortHow)
    }
}
