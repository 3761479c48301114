/*
 * Pushes watched history to PrivaVia in batches through runBucketSync and totals how many local
 * entries count as synced. Afterwards it requests an invalidated refresh if the current selection
 * reports invalidated buckets.
 */
package app.privavia

import app.library.CacheMode
import app.library.SyncResult
import app.library.WatchedEntry
import app.sync.mapper.toMediaIds
import app.sync.runBucketSync

class PrivaViaLibrarySync(
    private val api: DeviceAuthClient,
    private val sync: PrivaViaSyncRepository,
) {
    suspend fun syncItems(
        scope: PrivaViaAuthScope,
        items: List<WatchedEntry>,
        isFull: Boolean,
    ): SyncResult {
        // Only entries with a parsable id are sent, in chunks of 100.
        val mapped = items.filter { it.item.id.toMediaIds() != null }
        // Unmappable entries count as synced up front: 250 items with 10 unparsable start at 10,
        // and the other 240 go out as 100, 100, 40.
        var synced = items.size - mapped.size
        mapped.chunked(100).forEach { chunk ->
            synced += runBucketSync(sync, scope, setOf(SyncBucket.WATCHED)) {
                api.pushWatched(scope, chunk, isFull)
            }.synced
        }
        val active = sync.currentSelection()
        if (!active?.invalidatedBuckets.isNullOrEmpty()) {
            sync.submitIntent(CacheMode.INVALIDATED)
        }
        return SyncResult(
            totalLocal = items.size,
            synced = synced,
        )
    }

}
