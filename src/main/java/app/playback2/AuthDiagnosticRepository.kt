package app.playback2

import com.sysalin.tv.data.remote.dto.AuthDiagnosticReportRequestDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The sign-in diagnostic reports not yet sent, and the [send] that delivers one (false: kept for the next try). */
class AuthDiagnosticRepository(private val send: suspend (AuthDiagnosticReportRequestDto) -> Boolean) {
    val pending = ArrayList<AuthDiagnosticReportRequestDto>()

    /** Sends the pending reports in order, dropping each one sent; the count sent ([AuthDiagnosticContinuation] resumes it). */
    @Suppress("UNCHECKED_CAST")
    fun sendPendingReports(continuation: Continuation<Any?>): Any? {
        if (continuation is AuthDiagnosticContinuation && continuation.resumeState and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        return suspend {
            val sent = pending.toList().filter { send(it) }
            pending.removeAll(sent.toSet())
            sent.size
        }.startCoroutineUninterceptedOrReturn(AuthDiagnosticContinuation(this, continuation))
    }
}
