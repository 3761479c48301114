package app.search

/** An event the search and discover screen hands to SearchViewModel.handleEvent. */
sealed interface DiscoverSelection

/** The text in the search field changed. */
data class QueryChanged(val query: String) : DiscoverSelection

/** The user submitted the current text. */
data object SubmitSearch : DiscoverSelection

/** Discover's catalog and genre are reset and the current query searched again. */
data object ResetDiscover : DiscoverSelection

/** The visible rows are rebuilt from the current results. */
data object RefreshRows : DiscoverSelection

/** The next page of one search row (addon, type and catalog) is wanted. */
data class CatalogRequest(val catalogId: String, val addonId: String, val apiType: String) : DiscoverSelection

/** A discover genre was chosen; null is all genres. */
data class SelectDiscoverGenre(val genre: String?) : DiscoverSelection

/** More discover results are wanted: buffered ones first, else the next page. */
data object LoadPendingResults : DiscoverSelection

/** The search field was cleared or flushed; the current text is searched at once. */
data object SearchClearEvent : DiscoverSelection

/** Voice search was asked for; the screen's recognizer listens, the view model holds no voice state. */
data object VoiceSearchRequested : DiscoverSelection
