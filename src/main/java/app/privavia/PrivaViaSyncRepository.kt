package app.privavia

import app.library.CacheMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The PrivaVia library sync state of the signed-in account: which snapshot buckets a push made
 * stale, and the refresh intents asked for (the snapshot loader takes them from [intents]).
 */
class PrivaViaSyncRepository(private val store: PrivaViaAuthStore) {
    /** The selected account's scope and the buckets to fetch again. */
    data class Selection(val scope: PrivaViaAuthScope, val invalidatedBuckets: Set<SyncBucket> = emptySet())

    private val selection = MutableStateFlow<Selection?>(null)

    /** The library sync state (snapshot, loading, error). */
    val state = MutableStateFlow(PrivaViaSyncState())
    private val mutableIntents = MutableStateFlow<List<CacheMode>>(emptyList())

    /** The refresh intents submitted, oldest first. */
    val intents: StateFlow<List<CacheMode>> = mutableIntents.asStateFlow()

    /** The current account's selection; null while not signed in. */
    fun currentSelection(): Selection? {
        val auth = store.state.value
        if (!auth.isAuthenticated) return null
        return selection.value?.takeIf { it.scope == auth.scope } ?: Selection(auth.scope).also { selection.value = it }
    }

    /** Marks [buckets] stale for [scope] (a push changed them on the server). */
    fun invalidate(scope: PrivaViaAuthScope, buckets: Set<SyncBucket>) {
        selection.update { current ->
            if (current == null || current.scope != scope) Selection(scope, buckets) else current.copy(invalidatedBuckets = current.invalidatedBuckets + buckets)
        }
    }

    private val snapshots = MutableStateFlow<Map<PrivaViaAuthScope, PrivaViaSyncSnapshot>>(emptyMap())
    private val snapshotsMutex = Mutex()

    /** Replaces [scope]'s snapshot (an empty one at first) by [transform]'s first and hands back its second. */
    suspend fun withAuth(scope: PrivaViaAuthScope, transform: suspend (PrivaViaSyncSnapshot) -> Pair<PrivaViaSyncSnapshot, Any?>): Any? {
        return snapshotsMutex.withLock {
            val (snapshot, result) = transform(snapshots.value[scope] ?: PrivaViaSyncSnapshot(0L))
            snapshots.update { it + (scope to snapshot) }
            result
        }
    }

    /** Asks for a refresh of the snapshot ([mode] says why). */
    fun submitIntent(mode: CacheMode) {
        mutableIntents.update { it + mode }
    }

    fun refresh(mode: CacheMode) = submitIntent(mode)
}
