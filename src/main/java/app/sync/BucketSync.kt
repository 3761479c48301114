package app.sync

import app.privavia.PrivaViaAuthScope
import app.privavia.PrivaViaSyncRepository
import app.privavia.SyncBucket

/** How many items one bucket push sent. */
data class BucketSyncResult(val synced: Int)

/**
 * Runs one push to PrivaVia for [scope] ([push] returns how many items it sent); once it succeeded
 * the [buckets] it changed are marked stale, so the next refresh fetches them again.
 */
suspend fun runBucketSync(sync: PrivaViaSyncRepository, scope: PrivaViaAuthScope, buckets: Set<SyncBucket>, push: suspend () -> Int): BucketSyncResult {
    val synced = push()
    sync.invalidate(scope, buckets)
    return BucketSyncResult(synced)
}
