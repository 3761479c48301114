/*
 * Holds the suspended state of EpisodeSyncRepository.syncShow: the cached progress, show ids,
 * episode key, one object slot and a resume index persist across suspensions, and invokeSuspend
 * re-enters syncShow with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import app.playback.EpisodeKey
import app.library.MediaIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ShowSyncContinuation(
    val owner: EpisodeSyncRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var cachedProgress: MediaIdsDto? = null
    var showIds: TraktIdsDto? = null
    var episodeKey: EpisodeKey? = null
    var spilledObject1: Any? = null
    var resumeIndex = 0
    var result: Any? = null
    var resumeState: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the saved label so the resumed call continues from the stored state
        resumeState = resumeState or Int.MIN_VALUE
        // Passes null as the first argument, with this object as the continuation.
        return owner.syncShow(null, this)
    }
}
