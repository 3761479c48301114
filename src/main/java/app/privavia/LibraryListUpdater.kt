package app.privavia

import app.library.CacheMode
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Updates an item's PrivaVia lists and reloads them (pick: refresh(input, changes) is updateMembership, then a user refresh; an error comes back as a failure). */
class LibraryListUpdater(private val repository: PrivaViaWatchlistRepository) {
    /** The signed-in PrivaVia client the list calls go through. */
    val authClient: DeviceAuthClient get() = repository.client

    /** The time an added item is stamped with. */
    fun clock(): Long = System.currentTimeMillis()

    suspend fun refresh(input: LibraryEntryInput, changes: ListMembershipChanges): Result<Unit> = runCatching {
        repository.updateMembership(input, changes)
        repository.refresh(CacheMode.USER_INITIATED)
    }

    /** The compiled form of [refresh] its continuation (LibraryRefreshContinuation) calls. */
    fun refresh(input: Any?, changes: Any?, continuation: Continuation<Any?>): Any? =
        suspend { refresh(input as LibraryEntryInput, changes as ListMembershipChanges) }.startCoroutineUninterceptedOrReturn(continuation)
}
