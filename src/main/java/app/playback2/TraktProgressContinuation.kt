/*
 * Carries the state of AccountRepository.syncShowProgress across suspensions. Strings, a
 * collection with its iterator, a TraktShowEpisodeProgressDto, a SyncRequest and nine ints let the
 * call resume partway through a walk over the collection. invokeSuspend stores the incoming
 * result, sets the sign bit of labelBits and calls syncShowProgress with two nulls and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import com.sysalin.tv.data.remote.dto.trakt.TraktShowEpisodeProgressDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST", "USELESS_CAST")
class TraktProgressContinuation(
    @JvmField val owner: AccountRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var result: Result<Any?>? = null
    @JvmField var labelBits = 0
    @JvmField var spilledText: String? = null
    @JvmField var spilled1: Any? = null
    @JvmField var spilled2: Any? = null
    @JvmField var spilled3: Any? = null
    /**
     * The collection being walked is saved with its iterator so a resume continues from the same
     * element.
     */
    @JvmField var collection: Collection<*>? = null
    @JvmField var spilled6: Any? = null
    @JvmField var iterator: Iterator<*>? = null
    @JvmField var spilled7: Any? = null
    @JvmField var spilled8: Any? = null
    /**
     * Progress DTO held across a suspension; null until syncShowProgress stores one.
     */
    @JvmField var progressDto: TraktShowEpisodeProgressDto? = null
    @JvmField var request: SyncRequest? = null
    @JvmField var text1: String? = null
    @JvmField var text2: String? = null
    @JvmField var text3: String? = null
    /**
     * The integer slots a1 to a5 and b1 to b4 all start at 0 for a fresh frame.
     */
    @JvmField var a1 = 0
    @JvmField var a2 = 0
    @JvmField var a3 = 0
    @JvmField var a4 = 0
    @JvmField var a5 = 0
    @JvmField var b1 = 0
    @JvmField var b2 = 0
    @JvmField var b3 = 0
    @JvmField var b4 = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return owner.syncShowProgress(null, null, this)
    }
}
