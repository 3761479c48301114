/*
 * Maps the outcome of a profile PIN operation onto three states: the pending PIN request, a
 * message and a final result. Kind 0 reads a sync write result for SetPin, kind 1 a Boolean for
 * VerifyCurrentForRemove, and any other kind a verification Result for VerifyCurrentForDelete. On
 * success it clears the request and the message before setting the result.
 */
package app.profile

import android.content.Context
import app.sync.SyncWriteResult
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult
import g1.MutableState

internal class ProfilePinResultHandler(
    private val context: Context,
    private val action: ProfilePinAction,
    private val pinRequestState: MutableState<Any?>,
    private val messageState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * This secondary constructor fixes kind at 2, so it always handles the delete-verification
     * result.
     */
    constructor(
        action: ProfilePinAction,
        context: Context,
        pinRequestState: MutableState<Any?>,
        messageState: MutableState<Any?>,
        resultState: MutableState<Any?>,
    ) : this(
        context = context,
        action = action,
        pinRequestState = pinRequestState,
        messageState = messageState,
        resultState = resultState,
        kind = 2,
    )

    override fun invoke(value: Any?) {
        when (kind) {
            // The Success and NotLoggedIn branches cast the action to SetPin, which throws
            // ClassCastException for any other action.
            0 -> when (value as SyncWriteResult) {
                is SyncWriteResult.Success -> {
                    pinRequestState.value = null
                    messageState.value = null
                    resultState.value = context.getString(
                        R.string.profile_pin_saved_for_profile,
                        (action as SetPin).profile.name,
                    )
                }
                is SyncWriteResult.NotLoggedIn -> {
                    // When not logged in, it asks for the current PIN again by switching the
                    // request to a change verification for the same profile.
                    pinRequestState.value = VerifyCurrentForChange((action as SetPin).profile)
                    messageState.value = context.getString(R.string.profile_pin_current_required)
                }
                is SyncWriteResult.Error -> messageState.value =
                    context.getString(R.string.profile_pin_save_error)
            }
            1 -> if (value as Boolean) {
                pinRequestState.value = null
                messageState.value = null
                resultState.value = context.getString(
                    R.string.profile_pin_lock_removed_for_profile,
                    (action as VerifyCurrentForRemove).profile.name,
                )
            } else {
                // A wrong PIN puts the error text into the request state itself and leaves the
                // message unchanged.
                pinRequestState.value = context.getString(R.string.profile_pin_incorrect)
            }
            else -> {
                val outcome = value as Result<SupabaseProfilePinVerifyResult>
                outcome.onSuccess { verification ->
                    if (verification.unlocked) {
                        pinRequestState.value = null
                        messageState.value = null
                        resultState.value = (action as VerifyCurrentForDelete).profile
                    } else {
                        // A positive retry delay shows the lockout text with that many seconds, so
                        // 30 gives the locked message for 30; zero or less shows the plain
                        // incorrect text.
                        pinRequestState.value =
                            if (verification.retryAfterSeconds > 0) {
                                context.getString(R.string.profile_pin_locked, verification.retryAfterSeconds)
                            } else {
                                context.getString(R.string.profile_pin_incorrect)
                            }
                    }
                }
                // A failed verification call writes the verify-error text into the request state.
                outcome.onFailure {
                    pinRequestState.value = context.getString(R.string.profile_pin_verify_error)
                }
            }
        }
    }
}
