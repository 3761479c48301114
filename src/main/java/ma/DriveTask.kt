package ma

import app.compose2.DriveSyncManager
import app.ui4.AppUtils
import drive.DriveService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Drive backup's work; kind 0 (the only one a caller gives, "Back up now") replaces the copy in Drive with this
 * TV's Live TV setup.
 */
class DriveTask(private val drive: DriveSyncManager, continuation: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = backUp(drive, true)

    companion object {
        /**
         * Uploads the Live TV user state's entries (typed as the backup restore reads them: "str", "s", "l", "i",
         * "b") to the backup file; unless [force], only when they changed since the last backup (last_hash).
         */
        suspend fun backUp(drive: DriveSyncManager, force: Boolean) {
            val refreshToken = drive.prefs.getString("refresh_token", null)
            if (refreshToken == null) {
                drive.state.update { it.copy(message = "Connect Google Drive first.") }
                return
            }
            drive.state.update { it.copy(syncing = true, progress = 0f, message = null) }
            val message = try {
                withContext(Dispatchers.IO) {
                    val backup = JSONObject()
                    for ((key, value) in drive.store.workContext.data.first().asMap()) {
                        val type = when (value) {
                            is String -> "str"
                            is Set<*> -> "s"
                            is Long -> "l"
                            is Int -> "i"
                            is Boolean -> "b"
                            else -> continue
                        }
                        backup.put(key.name, JSONObject().put("t", type).put("v", if (value is Set<*>) JSONArray(value) else value))
                    }
                    val text = backup.toString()
                    val hash = AppUtils.hashString(text)
                    if (!force && hash == drive.prefs.getString("last_hash", null)) return@withContext "Up to date."
                    drive.state.update { it.copy(progress = 0.5f) }
                    val accessToken = DriveService.accessToken(refreshToken)
                        ?: return@withContext "Google Drive sign-in expired. Connect again."
                    val fileId = DriveService.upload(accessToken, drive.prefs.getString("file_id", null), text)
                    drive.prefs.edit().putString("file_id", fileId).putString("last_hash", hash).apply()
                    File(drive.context.filesDir, "livetv_drive_base.json").writeText(text)
                    drive.cachedBase = text
                    "Backed up to Google Drive."
                }
            } catch (e: java.io.IOException) {
                "Backup failed: ${e.message}"
            }
            drive.state.update { it.copy(syncing = false, progress = null, message = message) }
        }
    }
}
