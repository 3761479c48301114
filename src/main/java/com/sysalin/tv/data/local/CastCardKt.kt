package com.sysalin.tv.data.local

/** The owner [SuspendCallContinuation] re-enters on resume; its call ends with the value it resumed with. */
internal class CastCardKt {
    fun continueWith(continuation: SuspendCallContinuation): Any? = continuation.result
}
