/*
 * Clears a profile's PIN through the clear_profile_pin database function and reports the outcome
 * as a Result instead of throwing.
 */
package app.sync

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Inner lambda for clearing profile PIN
internal class ClearProfilePinLambda(
    private val owner: CloudSyncClient,
    private val profileId: Int,
    private val pin: String?
) : suspend (CoroutineScope) -> Result<Unit> {

    override suspend operator fun invoke(scope: CoroutineScope): Result<Unit> {
        return try {
            val params = buildJsonObject {
                put("p_profile_id", profileId)
                // A null, empty or whitespace-only pin leaves p_current_pin out of the parameters
                // entirely.
                if (!pin.isNullOrBlank()) {
                    put("p_current_pin", pin)
                }
            }
            owner.withAuthRetry { owner.postgrest.rpc("clear_profile_pin", params) }
            Result.success(Unit)
        } catch (e: Exception) {
            // Any Exception, from building the params or from the call, is logged and returned as
            // a failure.
            Log.e("ProfileSyncService", "Failed to clear profile PIN", e)
            Result.failure(e)
        }
    }
}
