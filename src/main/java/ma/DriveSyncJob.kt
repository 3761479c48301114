package ma

import app.compose2.DriveSyncManager
import kotlinx.coroutines.CoroutineScope

/** The automatic Drive sync ([DriveSyncManager.syncJob]): backs the Live TV setup up when it changed since the last backup. */
class DriveSyncJob(private val drive: DriveSyncManager, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = DriveTask.backUp(drive, false)
}
