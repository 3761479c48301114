package app.home3

import com.sysalin.tv.domain.model.MetaPreview

/**
 * Bundle of (displayRows, heroItems, gridItems, fullRows) produced by a
 * single catalog update.
 */
data class CatalogUpdateResult(
    val displayRows: ArrayList<HomeCatalogRowFeedUi>,
    val heroItems: List<MetaPreview>,
    val gridItems: List<MetaPreview>,
    val fullRows: ArrayList<HomeCatalogRowFeedUi>
)
