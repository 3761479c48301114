package sync

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/** A sync run's outcome: the items it added, changed and removed. */
data class SyncResult(val added: Int, val updated: Int, val removed: Int) {
    fun hasChanges(): Boolean = added + updated + removed > 0
}

/** Logs sync runs under [tag] and, in [scope], runs [refresh] after a run that changed something. */
class DebugLogger(val scope: CoroutineScope, val tag: String, val refresh: suspend () -> Unit) {
    fun log(result: SyncResult) { Log.d(tag, "sync: added=${result.added} updated=${result.updated} removed=${result.removed}") }
}

/** Kind 0: logs the sync result (MultiTaskLambda kind 22 runs it on the IO dispatcher). */
class SyncLogLambda(private val logger: DebugLogger, private val result: SyncResult, private val completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { logger.log(result) }
}

/** Kind 1: the logger's refresh after a sync that changed something. */
class RefreshLaunchLambda(private val kind: Int, private val completion: Any?, private val logger: DebugLogger) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { logger.refresh() }
}

/** Catalog sync on a profile switch (the profile store's updates, MultiTaskLambda kind 21). */
class CatalogSyncManager
