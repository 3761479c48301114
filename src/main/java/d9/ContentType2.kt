package d9

/** The screen a catalog request is for, under the name the catalog loaders import. */
typealias ContentType2 = app.catalog.CatalogScreen
