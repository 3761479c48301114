package app.search

import app.catalog.ContentType2
import app.playback2.fetchCatalogPage
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Asks one search catalog for [query] and hands the item names to [CatalogRowCollector], which
 * keeps them under [index] in [cache] and ranks the suggestions (SearchCatalogsAction starts one
 * of these a catalog). A catalog that fails gives no names.
 */
class SuggestionCatalogTask(
    private val viewModel: SearchViewModel,
    private val addon: Addon,
    private val catalog: CatalogDescriptor,
    private val query: String,
    private val cache: ConcurrentHashMap<Int, List<String>>,
    private val index: Int,
    private val catalogs: List<*>,
    private val key: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.catalogRepository.fetchCatalogPage(
                manifestUrl = addon.baseUrl,
                addonId = addon.id,
                addonName = addon.displayName,
                catalogId = catalog.id,
                catalogName = catalog.name,
                type = catalog.apiType,
                skip = 0,
                skipStep = catalog.skipStep(),
                extraArgs = mapOf("search" to query),
                supportsSkip = catalog.supportsExtra("skip"),
                contentType = ContentType2.SEARCH,
            ).collect(CatalogRowCollector(viewModel, query, cache, index, catalogs, key))
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
        }
    }
}
