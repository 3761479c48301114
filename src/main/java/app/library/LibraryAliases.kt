package app.library

/** The personal lists' repository and snapshot are the Trakt catalog source's. */
typealias LibraryRepository = app.playback2.CatalogSource2
typealias LibrarySnapshot = library.LibrarySnapshot
