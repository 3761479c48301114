/*
 * Each class is a suspend lambda that makes one Postgrest RPC call on a CloudSyncClient with its
 * JSON params and returns the undecoded PostgrestResult; they differ only in the function name
 * called.
 */
package app.sync

import io.github.jan.supabase.postgrest.result.PostgrestResult
import kotlinx.serialization.json.JsonObject

// Inner lambda
internal class DeleteProfileDataRpcLambda(
    private val service: CloudSyncClient,
    private val params: JsonObject
) : suspend () -> PostgrestResult {
    /**
     * Failures are not caught here; any exception from the rpc call propagates to whoever invokes
     * the lambda.
     */
    override suspend operator fun invoke(): PostgrestResult =
        service.postgrest.rpc("sync_delete_profile_data", params)
}

// Inner lambda
internal class PushProfilesRpcLambda(
    private val service: CloudSyncClient,
    private val params: JsonObject
) : suspend () -> PostgrestResult {
    override suspend operator fun invoke(): PostgrestResult =
        service.postgrest.rpc("sync_push_profiles", params)
}

// Inner lambda
internal class ProfilePinRpcLambda(
    private val service: CloudSyncClient,
    private val params: JsonObject
) : suspend () -> PostgrestResult {
    override suspend operator fun invoke(): PostgrestResult =
        service.postgrest.rpc("set_profile_pin", params)
}

// Inner lambda
internal class ShortenedLambda(
    private val service: CloudSyncClient,
    private val params: JsonObject
) : suspend () -> PostgrestResult {
    /**
     * The verify_profile_pin response is returned undecoded, so the caller reads the outcome from
     * the PostgrestResult.
     */
    override suspend operator fun invoke(): PostgrestResult =
        service.postgrest.rpc("verify_profile_pin", params)
}
