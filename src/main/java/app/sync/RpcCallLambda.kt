package app.sync

import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.result.PostgrestResult
import kotlin.coroutines.Continuation
import kotlinx.serialization.json.JsonObject

/**
 * One backend RPC of the sync client with its parameters; [kind] names the function.
 * Kind 4 checks a profile PIN (verify_profile_pin).
 */
class RpcCallLambda(
    private val owner: CloudSyncClient,
    private val params: JsonObject,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> PostgrestResult {

    override suspend fun invoke(): PostgrestResult = when (kind) {
        4 -> owner.postgrest.rpc("verify_profile_pin", params)
        else -> throw IllegalStateException("RpcCallLambda kind $kind is not in the build yet")
    }
}
