package app.collections

import app.focus.FocusRequester2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body that moves the focus to [requester] (SwitchLambda kind 2 launches it rather than asking for
 * focus inside its callback). [kind] and [completion] keep the form of the call.
 */
class RequestFocusJob(
    private val kind: Int,
    private val requester: FocusRequester2,
    private val completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        requester.requestFocus()
        return Unit
    }
}
