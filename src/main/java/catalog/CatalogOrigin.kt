package catalog

/** Where a catalog load comes from: the build's screen kind. */
typealias CatalogOrigin = app.catalog.CatalogScreen
