@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.privavia

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LibrarySyncContinuation(
    val repository: DeviceAuthClient,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var scope: PrivaViaAuthScope? = null
    var key: Any? = null
    var body: Any? = null
    var user: PrivaViaUser? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        // On resume the loadUser started with this continuation has finished: its user (or
        // failure) is handed on.
        return result.getOrThrow()
    }
}
