package app.autosync

import kotlinx.coroutines.flow.MutableStateFlow

/** The subtitle auto-sync state the player's badge reads: the URL of the subtitle last synced. */
object AutoSyncState {
    @JvmField val syncedSubtitleUrl = MutableStateFlow<String?>(null)
}
