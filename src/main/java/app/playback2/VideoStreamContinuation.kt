/*
 * Carries the saved state of a suspended VideoStreamRepository.loadStreams call, including the
 * Video and a SearchLookup step state. On resume it re-enters loadStreams with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.playback2

import com.sysalin.tv.domain.model.Video
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for [VideoStreamRepository.loadStreams].
 */
class VideoStreamContinuation(
    val repository: VideoStreamRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null
    var video: Video? = null
    var stepState: SearchLookup? = null
    var fourthArg: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        // Passes null for all four arguments, so the call's state travels in this object.
        return repository.loadStreams(null, null, null, null, this)
    }
}
