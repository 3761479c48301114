// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.home3

import com.sysalin.tv.domain.model.WatchProgress
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation state of [ContentLoader.load]. */
class PlaybackContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * These fields keep ContentLoader.load's values alive while that call is suspended.
     */
    var viewModel: HomeViewModel? = null
    var progress: WatchProgress? = null
    var target: ContentSource? = null
    var sourceKey: String? = null
    var itemKey: String? = null
    var isRemote: Boolean = false
    var result: Result<Any?> = Result.success(null)
    var labelBits = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the resumed result so the re-entered call can read it.
        this.result = result
        this.labelBits = this.labelBits or Integer.MIN_VALUE
        // Re-enters load with null and false arguments and this object. Any value the call needs
        // after resuming can therefore come only from the fields above.
        return ContentLoader.load(null, null, false, null, this)
    }
}
