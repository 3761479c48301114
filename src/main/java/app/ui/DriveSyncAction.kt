/*
 * Runs one fixed action per instance, chosen by caseId: most cases send an OpenCastScreen or
 * NavigateToPage action through ActionDispatcher with the view model, while the rest launch a task
 * in the scope of the view model's driveSync, stateController or repositoryController. The drive
 * cases share driveSync's state flow and its syncJob slot, which is cancelled before it is
 * replaced or cleared. Any caseId that no branch matches, whether negative or above 28, dispatches
 * NavigateToPage(18).
 */
package app.ui

import app.player.TokenTask
import app.livetv.RepositoryTask
import app.ondemand.StateTask
import app.ui3.LibraryViewModel
import ma.DriveSyncJob
import ma.DriveTask
import kotlinx.coroutines.launch
import java.io.File

/**
 * Implements () -> Unit so an instance can be handed out as a plain callback; caseId never
 * changes, so every invoke repeats the same branch.
 */
class DriveSyncAction(
    private val caseId: Int,
    private val holder: LibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        val vm = holder
        when (caseId) {
        0 -> {
        val drive = holder.driveSync
        // Nothing happens unless autoSync is set; the previous job is cancelled before its
        // reference is overwritten, so only the newest launch stays reachable through syncJob.
        if (drive.state.value.autoSync) {
            drive.syncJob?.cancel()
            drive.syncJob = drive.scope.launch(block = DriveSyncJob(drive, null))
        }
    }

    1 -> {
        val drive = holder.driveSync
        drive.syncJob?.cancel()
        // State is reset here directly instead of being left to the cancelled job, so syncing and
        // progress read as cleared as soon as this returns.
        drive.state.value = drive.state.value.copy(syncing = false, progress = null)
    }

    2 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(18),
    )

    3 -> {
        val drive = holder.driveSync
        // This job is not stored in syncJob, so case 1 cannot cancel it.
        drive.scope.launch(block = DriveTask(drive, null, 0))
    }
    4 -> {
        val controller = holder.stateController
        controller.scope.launch(block = StateTask(controller, null, 0))
    }
    5 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(14),
    )

    6 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(12),
    )

    7 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(4),
    )

    8 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(13),
    )

    9 -> {
        val repository = holder.repositoryController
        repository.scope.launch(block = RepositoryTask<kotlinx.coroutines.CoroutineScope>(1, repository, null, null))
    }
    10 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(9),
    )

    11 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(6),
    )

    12 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(16),
    )

    13 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(21),
    )

    14 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(17),
    )

    15 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(27),
    )

    16 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(21),
    )

    17 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(24),
    )

    18 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(11),
    )

    19 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(24),
    )

    20 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(8),
    )

    21 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(15),
    )

    22 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(5),
    )

    23 -> ActionDispatcher.dispatch(
        vm,
        NavigateToPage(13),
    )

    24 -> {
        val drive = holder.driveSync
        val prefs = drive.prefs
        // The token is read before the keys are removed below, because TokenTask still needs it
        // afterwards.
        val token = prefs.getString("refresh_token", null)
        prefs.edit().remove("refresh_token").remove("email")
            .remove("file_id").remove("last_hash").remove("mode").apply()
        // runCatching discards any exception from deleting the file, and cachedBase is cleared as
        // well so no in-memory copy outlives the file.
        runCatching { File(drive.context.filesDir, "livetv_drive_base.json").delete() }
        drive.cachedBase = null
        drive.state.value = drive.state.value.copy(
            connected = false,
            email = null,
            message = "Disconnected. Your backup stays in your Google Drive.",
        )
        // When no token was stored, the disconnect stays local and no task is launched.
        if (token != null) {
            drive.scope.launch(block = TokenTask(24, drive, token, null))
        }
    }

    25 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(22),
    )

    26 -> ActionDispatcher.dispatch(vm, OpenCastScreen(10))
    27 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(8),
    )

    28 -> ActionDispatcher.dispatch(
        vm,
        OpenCastScreen(20),
    )

    else -> ActionDispatcher.dispatch(vm, NavigateToPage(18))
    }
    }
}
