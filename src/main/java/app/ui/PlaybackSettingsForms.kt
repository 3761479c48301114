@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// The first commit's settings tasks of app.ui name the playback settings view model PlaybackSettings
// (its playerStore, its store read as LocalStore) and resume its suspending reads in compiled form:
// a first call reads on a new frame; a resumed frame (sign bit of its label set) hands back the result.

/** The playback settings view model under the name the settings tasks give it. */
typealias PlaybackSettings = PlaybackSettingsViewModel

/** load (the stored settings) in the compiled form its frame ([SuspendingContinuation]) resumes. */
@Suppress("UNCHECKED_CAST")
fun PlaybackSettingsViewModel.load(continuation: Continuation<Any?>): Any? {
    if (continuation is SuspendingContinuation && continuation.stateBits and Int.MIN_VALUE != 0) {
        return (continuation.result as Result<Any?>).getOrThrow()
    }
    return suspend { storedSettings() as Any? }
        .startCoroutineUninterceptedOrReturn(SuspendingContinuation(this, continuation as ContinuationImpl?))
}

/**
 * refresh (the stored settings, read again) in the compiled form its frame ([RetryContinuation])
 * resumes; [flag], which no file tells the use of, is kept in the frame.
 */
fun PlaybackSettingsViewModel.refresh(flag: Boolean, continuation: Continuation<Any?>): Any? {
    if (continuation is RetryContinuation && continuation.flags and Int.MIN_VALUE != 0) {
        val resumed = continuation.savedResult
        if (resumed is Result.Failure) throw resumed.exception
        return resumed
    }
    val frame = RetryContinuation(this, continuation as ContinuationImpl)
    frame.flag = flag
    return suspend { storedSettings() as Any? }.startCoroutineUninterceptedOrReturn(frame)
}
