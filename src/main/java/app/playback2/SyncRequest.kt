package app.playback2

/** One request of the Trakt sync; its frames (ProcessRequestContinuation, TraktProgressContinuation, FetchCatalogContinuation) only hold one. */
class SyncRequest

/** One title whose progress is being fetched ([ProgressRepositoryImpl.inFlightTargets]). */
class SyncTarget
