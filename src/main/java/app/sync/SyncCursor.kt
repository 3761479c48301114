package app.sync

/** The paging position of a progress sync; its frame (app.playback2.RefreshContinuation) only holds one. */
class SyncCursor
