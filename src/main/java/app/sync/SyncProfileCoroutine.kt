/*
 * Runs one library sync for one profile. If the delta stream was never initialized, it first seeds
 * local data from a snapshot. It then applies every pulled delta page and pushes local changes.
 * Failures other than cancellation are returned as Result.failure instead of being thrown.
 */
package app.sync

import android.util.Log
import app.paging.fetchAllPages
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

internal class SyncProfileCoroutine(
    private val service: LibrarySyncService,
    private val profileId: Int
) {
    /**
     * Holding service.mutex for the whole run keeps two syncs on the same service from
     * interleaving their pulls and pushes.
     */
    suspend fun sync(): Result<LibrarySyncResult> = service.mutex.withLock {
        try {
            var upserts = 0
            var deletes = 0

            var state = service.source.fetchSyncState(profileId)
            var preservedLocal = false
            var snapshotApplied = false
            if (!state.deltaInitialized) {
                // The cursor is read before the snapshot is pulled and is stored with it, so the
                // paging below starts from that point.
                val cursor = service.deltaPuller.getDeltaCursor(profileId)
                val snapshot = service.deltaPuller.pullSnapshot(profileId, 500)
                val applied = service.source.applySnapshot(profileId, snapshot, cursor)
                state = applied.state
                preservedLocal = applied.preservedLocalItems
                snapshotApplied = true
            }

            var cursor = state.deltaCursorEventId
            // Each page is applied with its own next cursor, and the counts add up across pages;
            // pages with 3 and 2 upserts give 5.
            fetchAllPages(
                initialCursor = cursor,
                pageSize = 500,
                fetch = { beforeCursor, limit -> service.deltaPuller.pull(profileId, beforeCursor, limit) },
                onPage = { entries, nextCursor, _ ->
                    val (uCount, dCount) = service.source.applyPulledEntries(profileId, entries, nextCursor)
                    upserts += uCount
                    deletes += dCount
                }
            )

            // State is read again because applying the snapshot and the pages has changed it since
            // the first read.
            state = service.source.fetchSyncState(profileId)
            val push = service.pushLocalChanges(profileId, state)
            Log.d(
                "LibrarySyncService",
                "Library sync completed " +
                    "profile=$profileId snapshot=$snapshotApplied appliedUpserts=$upserts appliedDeletes=$deletes " +
                    "pushedUpserts=${push.first} pushedDeletes=${push.second}"
            )
            Result.success(
                LibrarySyncResult(
                    upserts,
                    deletes,
                    push.first,
                    snapshotApplied,
                    preservedLocal,
                    push.second
                )
            )
        } catch (error: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of being reported as a
            // sync failure.
            throw error
        } catch (error: Exception) {
            Log.e("LibrarySyncService", "Failed to sync library for profile $profileId", error)
            Result.failure(error)
        }
    }

}
