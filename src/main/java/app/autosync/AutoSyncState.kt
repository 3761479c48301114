package app.autosync

import app.alignment.CueSyncState
import kotlinx.coroutines.flow.StateFlow

/** The subtitle auto-sync state the player's badge reads: the app's CueSyncState, the subtitle URL last synced. */
object AutoSyncState {
    @JvmField val syncedSubtitleUrl: StateFlow<*> = CueSyncState.state
}
