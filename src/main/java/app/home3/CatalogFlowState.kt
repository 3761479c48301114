package app.home3

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A home catalog row as its flow gives it: the row's key and the items loaded so far (PlayerTaskLambda kind 15),
 * with the home's catalog rows so far and the continue-watching entries shown before them (CatalogStateRefresher).
 */
data class CatalogFlowState(
    val key: String,
    val items: List<MetaPreview>,
    val catalogRows: List<CatalogRow> = emptyList(),
    val leadingItems: List<ContentItem> = emptyList(),
) {
    /**
     * The form another version's home state builds (LibraryWatchLambda.buildCatalogFlowState): keyed by the source
     * mode, its catalog rows, and the continue-watching rows then extras ahead of them. The grid entries, the loading
     * flags and the ratings flag are taken and unused.
     */
    constructor(
        entries: List<*>, catalogRows: List<CatalogRow>, continueWatchingRows: List<*>, continueWatchingExtras: List<*>,
        isLoading: Boolean, isInitialLoad: Boolean, isRefreshing: Boolean, showRatings: Boolean, key: String,
    ) : this(key, catalogRows.flatMap { it.items }, catalogRows, (continueWatchingRows + continueWatchingExtras).filterIsInstance<ContentItem>())
}
