package app.player

import app.compose2.DriveSyncManager
import drive.DriveService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Kind 24 (the only one a caller gives): after Google Drive is disconnected, revokes its refresh [token]. */
class TokenTask(private val kind: Int, private val drive: DriveSyncManager, private val token: String, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) { DriveService.revoke(token) }
}
