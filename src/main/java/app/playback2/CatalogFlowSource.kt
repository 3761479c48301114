/*
 * Loads one page of an addon catalog as a cold flow, so nothing runs until it is collected. It
 * first reads the stored hero catalog keys and stops with an Error if this type and catalog id are
 * among them. Otherwise it requests the page through the api with the skip offset and forceRefresh
 * flag, and maps the response to Empty, Success or Error.
 */
package app.playback2

import android.content.Context
import app.catalog.CatalogScreen
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.remote.api.AddonApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class CatalogFlowSource(
    val context: Context,
    val api: AddonApi,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore
) {
    fun loadCatalog(
        addonBaseUrl: String,
        addonId: String,
        addonName: String,
        catalogId: String,
        catalogName: String,
        type: String,
        skip: Int = 0,
        pageSize: Int = 100,
        extraArgs: Map<String, String> = emptyMap(),
        forceRefresh: Boolean = false,
        posterScreen: CatalogScreen = CatalogScreen.HOME,
    ): Flow<CatalogResult> = flow {
        // first() takes a single snapshot of the stored keys rather than following later changes.
        val disabledKeys = layoutPreferenceDataStore.getHeroCatalogKeys().first()
        // Keys take the form "type:catalogId", for example "movie:top".
        if (disabledKeys.contains("${type}:${catalogId}")) {
            emit(CatalogResult.Error(catalogName, "Disabled as hero catalog"))
            return@flow
        }

        // HOME always uses 100 and ignores the caller's pageSize; other screens use pageSize.
        val requestPageSize = if (posterScreen == CatalogScreen.HOME) 100 else pageSize
        val _shared = SeeAll(
            URL = addonBaseUrl,
            catalogId = catalogId,
            mediatype = type,
            loadReplaceLatestOnly = 0,
            skip = skip,
            forceRefresh = forceRefresh
        )
        UriEncoder(api.getCatalogShared(_shared).awaitResponse()) {
            when {
                it.resultState.isSuccess -> {
                    val body = it.resultState.getOrNull()
                    // A null body and an empty metas list both give Empty, not Error.
                    if (body == null || body.metas.isEmpty()) {
                        CatalogResult.Empty(catalogName)
                    } else {
                        // A full page means more may exist: with requestPageSize 100, 100 items
                        // gives true and 40 gives false.
                        val hasMore = body.metas.size >= requestPageSize
                        // nextSkip moves on by the count received: skip 100 with 40 items gives
                        // 140.
                        CatalogResult.Success(

                            name = catalogName,
                            catalogId = catalogId,
                            type = type,
                            items = body.metas.map(
                                SeeAll::toMetaPreview
                            ),
                            hasMore = hasMore,
                            nextSkip = skip + body.metas.size
                        )
                    }
                }

                else -> CatalogResult.Error(catalogName, it.resultState.exceptionOrNull()?.message ?: "Unknown error")
            }

        }

    }
}
