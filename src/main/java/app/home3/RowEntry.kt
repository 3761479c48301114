package app.home3

/** The home row built from a collection ([ModernCollectionRowCacheEntry.mappedRow]), a poster row's row: the home's catalog row. */
typealias RowEntry = com.sysalin.tv.domain.model.CatalogRow
