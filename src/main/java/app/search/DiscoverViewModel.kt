package app.search

/** The search and discover view model under the name the discover screen and the row loaders use. */
typealias DiscoverViewModel = SearchViewModel
