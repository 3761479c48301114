/*
 * Holds the display state of one collection tab: its labels, an optional source or catalog row,
 * and its load status.
 */
package app.collections

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CollectionSource

data class FolderTab(
    val label: String,
    val typeLabel: String,
    val rawType: String = "",
    val source: CollectionSource? = null,
    val catalogRow: CatalogRow? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val isAllTab: Boolean = false
)
