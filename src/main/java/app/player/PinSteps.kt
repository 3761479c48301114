package app.player

import android.content.Context
import android.widget.Toast
import app.profile.AvatarSource
import app.profile.NamedPinRequest
import app.profile.ProfilePinRequest
import kotlinx.coroutines.CoroutineScope

/** Sets [pin] as the profile's PIN, [currentPin] being its PIN so far ([AvatarSource.setProfilePin]), then hands the result on. */
class ProfilePinTask(
    private val viewModel: AvatarSource,
    private val profileId: Int,
    private val pin: String,
    private val currentPin: String?,
    private val onComplete: (Boolean) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.setProfilePin(profileId, pin, currentPin, onComplete)
}

/**
 * A checked PIN's result. Both kinds clear the entered PIN ([entered]); a refused PIN shows a toast.
 * Accepted, kind 5 closes the dialog and hands the profile to [onProfile]; kind 6 (the current PIN of a
 * PIN change) asks for the new PIN: the dialog becomes a [NamedPinRequest] carrying the checked PIN.
 */
class PinResultCallback private constructor(
    private val kind: Int,
    private val entered: g1.i1_2<Any?>,
    private val dialog: g1.i1_2<Any?>,
    private val onProfile: Function1<*, *>?,
    private val request: ProfilePinRequest,
    private val pin: String?,
    private val context: Context,
) : (Boolean) -> Unit {
    constructor(kind: Int, entered: g1.i1_2<Any?>, dialog: g1.i1_2<Any?>, onProfile: Function1<*, *>, request: ProfilePinRequest, context: Context) :
        this(kind, entered, dialog, onProfile, request, null, context)

    constructor(kind: Int, entered: g1.i1_2<Any?>, dialog: g1.i1_2<Any?>, request: ProfilePinRequest, pin: String, context: Context) :
        this(kind, entered, dialog, null, request, pin, context)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(accepted: Boolean) {
        entered.value = ""
        when {
            !accepted -> Toast.makeText(context, "The PIN was not accepted", Toast.LENGTH_SHORT).show()
            kind == 6 -> dialog.value = NamedPinRequest(request.profile, pin)
            else -> {
                dialog.value = null
                (onProfile as? (Any?) -> Any?)?.invoke(request.profile)
            }
        }
    }
}
