package app.ondemand

import com.sysalin.tv.domain.model.CatalogRow

/** A row of the on-demand home screen: one category as a catalog row. */
typealias VodHomeRow = CatalogRow
