package app.util

/** Resolve marker: the stream has nothing a debrid service can resolve (no link, hash or magnet). */
object ActionMenuContent

/** Resolve marker: the service could not give a link (unsupported, failed, or no matching file). */
object EpisodeSelectCallback

/** Resolve marker: no debrid service with a key can resolve it. */
object CatalogLookupEvent

/** Resolve marker: the service does not hold the torrent in its cache. */
object AnimeIdSource

/** Outcome: no debrid service with a key. */
object ScheduledRecording : StreamResult()

/** Outcome: the torrent is not cached by the service. */
object AspectModeFlow : StreamResult()

/** Outcome: nothing to resolve; the stream stays as it is. */
object LibraryListUiState : StreamResult()

/** Outcome: the service failed to give a link. */
object AddonWebUiState : StreamResult()
