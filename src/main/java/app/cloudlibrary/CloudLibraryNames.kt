package app.cloudlibrary

/** The debrid cloud library's item type (movie, series, other) under the name the library state uses. */
typealias CloudLibraryType = pellefen.mapping.ProviderItemKind2

/** The debrid cloud library section (its provider groups and their items) under the name the library state uses. */
typealias LibrarySectionUi = pellefen.mapping.LibrarySection
