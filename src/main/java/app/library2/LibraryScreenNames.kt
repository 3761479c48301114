package app.library2

/** The library screen's two sections, the saved library and the cloud library (debrid files). */
typealias LibrarySection = SourceMode

/** The library screen's watched filter. */
typealias WatchedFilter = LibraryWatchedFilter

/** The watched filter under the name `OptionSelectCallback` and `LibraryEditorActions` give it. */
typealias LibrarySource = LibraryWatchedFilter

/** The watched filter's key in the filter dropdown: "all", "watched" or "unwatched". */
val LibraryWatchedFilter.key: String
    get() = name.lowercase()

/** The files of a cloud item that can be played; the file picker lists these. */
fun pellefen.mapping.CatalogItem.playableFiles(): List<pellefen.mapping.CardData> = files.filter { it.isPlayable }
