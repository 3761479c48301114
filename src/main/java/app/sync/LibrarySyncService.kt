package app.sync

import com.sysalin.tv.data.local.FetchRepository

/**
 * Pushes a profile's local library to the account's cloud library. The cloud library of the app's
 * backend is not in the build yet, so this is the local-only path: the local library stays the
 * only copy and a push sends nothing.
 */
class LibrarySyncService(val source: FetchRepository) {

    /** Pushes the local library of the profile; returns how many items were sent. */
    suspend fun pushLocalLibrary(profileId: Int): Result<Int> = Result.success(0)
}
