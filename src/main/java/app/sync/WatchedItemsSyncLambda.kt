/*
 * Two suspend lambdas run watched-item RPCs through MutexProvider's postgrest client: one returns
 * a decoded Long cursor, the other the raw pull response.
 */
package app.sync

import io.github.jan.supabase.postgrest.result.PostgrestResult
import kotlinx.serialization.json.JsonObject

internal class WatchedItemsSyncLambda(
    private val service: MutexProvider,
    private val params: JsonObject
) : suspend () -> Long {
    override suspend operator fun invoke(): Long =
        service.postgrest.rpc("sync_get_watched_items_delta_cursor", params)
            .decodeAs<Long>()
}

internal class SkinnedLambda(
    private val service: MutexProvider,
    private val params: JsonObject
) : suspend () -> PostgrestResult {
    /**
     * Unlike the cursor lambda, this result is left undecoded.
     */
    override suspend operator fun invoke(): PostgrestResult =
        service.postgrest.rpc("sync_pull_watched_items", params)
}
