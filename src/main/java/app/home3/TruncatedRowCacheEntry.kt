/*
 * Holds a catalog row together with its truncated counterpart row.
 */
package app.home3

import com.sysalin.tv.domain.model.CatalogRow

internal data class TruncatedRowCacheEntry(
  val sourceRow: CatalogRow,
  val truncatedRow: CatalogRow,
)
