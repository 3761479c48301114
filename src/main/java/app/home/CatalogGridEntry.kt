package app.home

import com.sysalin.tv.domain.model.MetaPreview

/**
 * One entry of a home screen's flattened catalog grid: a row's header, one of its posters, or the
 * see-all entry that ends a row with more pages.
 */
sealed interface CatalogGridEntry

/** The header of a catalog row (its name), with what names the catalog at its addon. */
data class CatalogHeaderEntry(
    val name: String,
    val catalogId: String,
    val addonBaseUrl: String,
    val addonId: String,
    val apiType: String,
) : CatalogGridEntry

/** One poster of a catalog row, with the row it came from. */
data class CatalogPosterEntry(
    val preview: MetaPreview,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val addonId: String,
) : CatalogGridEntry

/** The entry after the last poster of a row that has more pages. */
data class CatalogSeeAllEntry(
    val catalogId: String,
    val addonId: String,
    val addonBaseUrl: String,
    val apiType: String,
) : CatalogGridEntry
