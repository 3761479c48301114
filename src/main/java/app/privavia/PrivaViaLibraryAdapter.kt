/*
 * Adapts the PrivaVia watchlist repository to the generic LibraryItemState contract, so library
 * code can treat PrivaVia like any other source. Each flow and capability property is read from
 * the repository once, when the adapter is built, except authState, which comes from the tracking
 * provider. Adding entries, membership updates and refresh are delegated straight to the
 * repository. observeItem and applyWatchlistToggle derive per-item answers from repository state.
 */
package app.privavia

import app.library.CacheMode
import app.library.LibraryItemState
import app.library.LibraryListProvider
import app.library.SourceKey
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class PrivaViaLibraryAdapter(
    private val service: PrivaViaWatchlistRepository,
    tracking: PrivaViaProvider,
) : LibraryItemState {
    override val provider: SourceKey = SourceKey.PRIVAVIA
    override val capabilities: LibraryListProvider? = service.listProvider
    override val refresher: PrivaViaLibrarySync = service.librarySync
    override val authState: Flow<Boolean> = tracking.connected
    override val membershipFlow: Flow<Map<String?, Boolean>> = service.stateSnapshotFlow
    override val listsFlow: Flow<List<LibraryList>> = service.snapshotFlow
    override val syncFlow: Flow<Map<ListKey, Set<String>>> = service.membershipFlow

    override fun applyWatchlistToggle(currentMembership: Map<String?, Boolean>): Map<String?, Boolean> {
        // Flips only the watchlist key and returns a new map with the other keys untouched. A
        // missing or false entry becomes true, so an empty map yields watchlist true, while true
        // becomes false.
        return currentMembership + ("privavia:watchlist" to (currentMembership["privavia:watchlist"] != true))
    }

    override suspend fun addEntry(input: LibraryEntryInput) {
        service.computeSnapshot(input)
    }

    override suspend fun updateMembership(
        input: LibraryEntryInput,
        changes: ListMembershipChanges,
        notify: Boolean,
    ) {
        service.updateMembership(input, changes)
    }

    override fun observeItem(itemId: String, itemType: String): Flow<Boolean> {
        // Repeated equal values are dropped, so collectors only hear about actual changes for this
        // item.
        return ItemMembershipFlow(service.syncFlowWrapper, itemId, itemType, 0).distinctUntilChanged()
    }

    /**
     * Only the watchlist key or the list and external prefixes are accepted. Other keys are
     * rejected even if they begin with "privavia:".
     */
    override fun isPrivaViaKey(key: String): Boolean {
        return key == "privavia:watchlist" || key.startsWith("privavia:list:") || key.startsWith("privavia:external:")
    }

    override suspend fun refresh() {
        service.refresh(CacheMode.USER_INITIATED)
    }
}
