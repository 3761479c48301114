/*
 * Runs a channel search while holding a permit from the store's shared semaphore, which caps how
 * many lookups run at once. It tries the given name with its own config first, then at most one
 * title variant taken from the query, and returns the first non-null match or null.
 */
package app.livetv

import app.livetv.util.AppHelpers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withPermit

internal class EntryLookupJob(
    private val store: ChannelStore,
    private val name: String,
    private val query: String,
    private val config: Entry,
    private val skip: String,
) {
    suspend fun run(): Match? {
        store.semaphore.withPermit {
            val mode = CommentsMode()
            // Variants whose normalized form equals skip are dropped before take(1), so the single
            // extra candidate is always one that differs from skip.
            val extras = AppHelpers.extractTitleVariants(query, null)
                .filter { ChannelStore.normalize(it) != skip }
                .take(1)
            for (searchName in listOf(name) + extras) {
                val cfg = if (searchName == name) config else Entry(15, null, null, null, null)
                // A failed lookup moves on to the next candidate; cancellation still propagates
                val r = try {
                    store.search(searchName, null, cfg, mode)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
                if (r != null) return r
            }
            return null
        }
    }
}
