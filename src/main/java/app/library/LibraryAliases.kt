package app.library

/** The personal lists' repository and snapshot are the Trakt catalog source's. */
typealias LibraryRepository = app.playback2.TraktLibraryRepository
typealias LibrarySnapshot = library.LibrarySnapshot
