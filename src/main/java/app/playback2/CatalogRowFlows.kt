package app.playback2

import app.catalog.CatalogScreen
import app.speedtest.LoadResult
import com.sysalin.tv.data.remote.api.toMetaPreview
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.NetworkResult

/**
 * One catalog page as a row, in the form the home, search and discover loaders collect: first
 * Loading, then the row (its paging set from the page) or the error. Without extra arguments the
 * page comes through [CatalogFlowSource.loadCatalog] (hero-disabled catalogs and the fixed home page
 * size apply); with extras ("search", "genre") the catalog is asked with them.
 */
fun CatalogFlowSource.fetchCatalog(
    addonBaseUrl: String,
    addonId: String,
    addonName: String,
    catalogId: String,
    catalogName: String,
    type: String,
    skip: Int = 0,
    pageSize: Int = 100,
    extraArgs: Map<String, String> = emptyMap(),
    supportsSkip: Boolean = false,
    contentType: CatalogScreen = CatalogScreen.HOME,
): Flow<LoadResult<CatalogRow>> = flow {
    emit(NetworkResult.Loading)
    val row = CatalogRow(
        addonId = addonId,
        addonName = addonName,
        addonBaseUrl = addonBaseUrl,
        catalogId = catalogId,
        catalogName = catalogName,
        type = contentTypeOf(type),
        rawType = type,
        supportsSkip = supportsSkip,
        skipStep = pageSize,
        nextSkip = skip,
        extraArgs = extraArgs,
    )
    if (extraArgs.isEmpty()) {
        loadCatalog(addonBaseUrl, addonId, addonName, catalogId, catalogName, type, skip, pageSize, posterScreen = contentType)
            .collect { result ->
                when (result) {
                    is CatalogResult.Success -> emit(
                        NetworkResult.Success(
                            row.copy(items = result.items, hasMore = supportsSkip && result.hasMore, nextSkip = result.nextSkip)
                        )
                    )
                    is CatalogResult.Empty -> emit(NetworkResult.Success(row))
                    is CatalogResult.Error -> emit(NetworkResult.Error(result.message))
                }
            }
        return@flow
    }
    val extras = if (skip > 0) extraArgs + ("skip" to skip.toString()) else extraArgs
    val page = try {
        api.getCatalog(addonBaseUrl, type, catalogId, extras)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emit(NetworkResult.Error(e.message ?: "Unknown error"))
        return@flow
    }
    val items = page.metas.map { it.toMetaPreview(addonBaseUrl) }
    emit(
        NetworkResult.Success(
            row.copy(items = items, hasMore = supportsSkip && items.size >= pageSize, nextSkip = skip + items.size)
        )
    )
}

/** The same page request under the name the search row loader calls. */
fun CatalogFlowSource.fetchCatalogPage(
    manifestUrl: String,
    addonId: String,
    addonName: String,
    catalogId: String,
    catalogName: String,
    type: String,
    skip: Int,
    skipStep: Int,
    extraArgs: Map<String, String>,
    supportsSkip: Boolean,
    contentType: CatalogScreen,
): Flow<LoadResult<CatalogRow>> =
    fetchCatalog(manifestUrl, addonId, addonName, catalogId, catalogName, type, skip, skipStep, extraArgs, supportsSkip, contentType)

/** The typed content type of an addon type string; unknown strings are OTHER (the raw string is kept on the row). */
internal fun contentTypeOf(type: String): ContentType = when (type.trim().lowercase()) {
    "movie" -> ContentType.MOVIE
    "series" -> ContentType.SERIES
    "tv", "channel" -> ContentType.TV
    else -> ContentType.OTHER
}
