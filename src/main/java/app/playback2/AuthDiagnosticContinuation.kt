/*
 * Holds the suspended state of AuthDiagnosticRepository.sendPendingReports: the fields keep an
 * iterator, an index, the current request and other values across suspensions, and invokeSuspend
 * re-enters that method with this object when a suspended step finishes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import com.sysalin.tv.data.remote.dto.AuthDiagnosticReportRequestDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AuthDiagnosticContinuation(
    val owner: AuthDiagnosticRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var spilledObject1: Any? = null
    var spilledObject2: Any? = null
    var spilledObject3: Any? = null
    var spilledObject4: Any? = null
    var iterator: Iterator<*>? = null
    var spilledObject5: Any? = null
    var request: AuthDiagnosticReportRequestDto? = null
    var index = 0
    var result: Any? = null
    var resumeState: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the saved label so the resumed call continues from the stored state
        resumeState = resumeState or Int.MIN_VALUE
        // With a stored label of 1, resumeState is now -2147483647: the sign bit is set and the
        // low bits still hold 1.
        return owner.sendPendingReports(this)
    }
}
