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
)
