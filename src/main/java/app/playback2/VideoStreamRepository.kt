@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback2

import com.sysalin.tv.domain.model.Video
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.lastOrNull

/** The lookup step [VideoStreamContinuation] keeps between suspensions. */
class SearchLookup

/** One video's streams: the merged answer of [StreamRepository.observeStreams] once every addon has answered. */
class VideoStreamRepository(private val streamRepository: StreamRepository) {
    /** [loadStreams] of (type, video, forceRefresh) in its compiled form ([VideoStreamContinuation]); pick: the fourth argument is kept unused. */
    @Suppress("UNUSED_PARAMETER")
    fun loadStreams(type: Any?, video: Any?, forceRefresh: Any?, fourth: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is VideoStreamContinuation && continuation.label and Int.MIN_VALUE != 0) return continuation.result
        val v = video as Video
        return suspend {
            streamRepository.observeStreams(type as String, v.id, v.season, v.episode, forceRefresh == true).lastOrNull()
        }.startCoroutineUninterceptedOrReturn(VideoStreamContinuation(this, continuation as kotlin.coroutines.jvm.internal.ContinuationImpl))
    }
}
