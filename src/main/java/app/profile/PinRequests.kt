package app.profile

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

/**
 * The profile PIN overlay's requests (MultiStateLambda branch 1), what the entered PIN is for, are the
 * overlay's [PinDialogMode]s: a new PIN (with the checked current one), a PIN removal run directly with the
 * entered PIN, and the checks before unlocking, before a PIN change and before a delete.
 */
typealias NamedPinRequest = PinDialogMode.Create
typealias DirectPinRequest = PinDialogMode.RemoveVerify
typealias VerifiedPinRequest = PinDialogMode.Unlock
typealias VerifiedPinEntryRequest = PinDialogMode.ChangeVerify
typealias VerifiedStatePinRequest = PinDialogMode.DeleteVerify

/** The profile PIN calls are the profile screen's view model's. */
typealias ProfilePinViewModel = AvatarSource

/**
 * The end of a PIN step: accepted closes the PIN dialog ([dialog] null) and asks for a refresh ([refresh] true);
 * refused sets [error] when given, else shows a toast. Pick: the slots are the dialog, the entered PIN (cleared) and the refresh, in [mode]'s order.
 */
class PinCompletionHandler private constructor(
    private val context: Context,
    private val dialog: g1.i1_2<Any?>,
    private val entered: g1.i1_2<Any?>,
    private val refresh: g1.i1_2<Any?>?,
    private val error: g1.i1_2<Any?>? = null,
) : (Boolean) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    constructor(context: Context, request: ProfilePinRequest, first: g1.i1_2<Any?>, second: g1.i1_2<Any?>, refresh: g1.i1_2<Any?>, mode: Int) :
        this(context, if (mode == 0) first else second, if (mode == 0) second else first, refresh)

    @Suppress("UNUSED_PARAMETER")
    constructor(request: ProfilePinRequest, context: Context, entered: g1.i1_2<Any?>, dialog: g1.i1_2<Any?>, error: g1.i1_2<Any?>) :
        this(context, dialog, entered, null, error)

    override fun invoke(accepted: Boolean) {
        entered.value = ""
        if (accepted) {
            dialog.value = null
            refresh?.value = true
        } else if (error != null) {
            error.value = true
        } else {
            Toast.makeText(context, "The PIN was not accepted", Toast.LENGTH_SHORT).show()
        }
    }
}

/** Removes the profile's PIN, [pin] being its current one ([AvatarSource.removeProfilePin]), then hands the result on. */
class DirectPinTask(
    private val viewModel: AvatarSource,
    private val profileId: Int,
    private val pin: String,
    private val onComplete: (Boolean) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.removeProfilePin(profileId, pin, onComplete)
}

typealias PinTarget = ProfilePinRequest
typealias SwitchProfileTarget = PinDialogMode.Unlock
