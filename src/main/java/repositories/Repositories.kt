package repositories

/** The library (local or a tracking service's) as the library screen reads it. */
typealias LibraryRepository = app.flow.LibraryRepository

/** Addon meta details. */
typealias MetaRepository = app.playback2.MetaRepository
