package app.playback2

/** One request of the Trakt sync; its frames (ProcessRequestContinuation, TraktProgressContinuation, MutexLockContinuation2) only hold one. */
class SyncRequest

/** One title whose progress is being fetched ([ProgressRepositoryImpl.inFlightTargets]). */
class SyncTarget
