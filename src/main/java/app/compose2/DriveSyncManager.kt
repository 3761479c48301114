package app.compose2

import android.content.Context
import android.content.SharedPreferences
import app.livetv.LiveTvUserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Live TV setup's Google Drive backup on the live TV settings' view model ([app.ui3.LibraryViewModel.driveSync]):
 * the account in [prefs] (refresh_token, email, the backup's file_id, the last_hash backed up, the mode: "auto" backs
 * up by itself), its [state] for the settings rows, the running sync [syncJob], and the copy last backed up
 * ([cachedBase], kept in livetv_drive_base.json). [store] is the Live TV user state whose entries are backed up.
 */
class DriveSyncManager(val context: Context, val scope: CoroutineScope, val store: LiveTvUserStore) {
    val prefs: SharedPreferences = context.getSharedPreferences("livetv_drive", Context.MODE_PRIVATE)

    val state = MutableStateFlow(
        DriveSyncState(
            connected = prefs.getString("refresh_token", null) != null,
            email = prefs.getString("email", null),
            autoSync = prefs.getString("mode", null) == "auto",
        ),
    )

    var syncJob: Job? = null

    var cachedBase: String? = null
}

/** What the Drive rows show: the account, whether it backs up by itself, a running backup's progress, a message. */
data class DriveSyncState(
    val connected: Boolean = false,
    val email: String? = null,
    val autoSync: Boolean = false,
    val syncing: Boolean = false,
    val progress: Float? = null,
    val message: String? = null,
)
