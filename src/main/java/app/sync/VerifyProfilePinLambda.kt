/*
 * Verifies a profile PIN through a remote RPC call and wraps the outcome in a Result. Cancellation
 * is rethrown, and any other exception is logged and returned as a failure.
 */
package app.sync

import android.util.Log
import com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult
import io.github.jan.supabase.postgrest.result.PostgrestResult
import jd.c0_2
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Checks a profile PIN remotely; a missing result row counts as a failed check. */
class VerifyProfilePinLambda(private val owner: CloudSyncClient, private val profileId: Int, private val pin: String) : suspend (CoroutineScope) -> Result<SupabaseProfilePinVerifyResult> {
  override suspend fun invoke(scope: CoroutineScope): Result<SupabaseProfilePinVerifyResult> {
    return try {
      val builder = c0_2()
      h0.i_2.v0(builder, "p_profile_id", profileId)
      h0.i_2.u0("p_pin", pin, builder)
      val params = builder.a()
      // The RPC runs inside owner.withAuthRetry, given the parameters built from the profile id
      // and PIN.
      val response: PostgrestResult = owner.withAuthRetry(RpcCallLambda(owner, params, null, 4))
      val rows: List<SupabaseProfilePinVerifyResult> = response.decodeAs()
      // Only the first decoded row is used, so extra rows are ignored.
      Result.success(rows.firstOrNull() ?: SupabaseProfilePinVerifyResult(false, 0))
    } catch (error: CancellationException) {
      // Rethrown first so coroutine cancellation still propagates instead of becoming a failed
      // Result.
      throw error
    } catch (error: Exception) {
      Log.e("ProfileSyncService", "Failed to verify profile PIN", error)
      // Callers get the error as a value, not a thrown exception.
      Result.failure(error)
    }
  }
}
