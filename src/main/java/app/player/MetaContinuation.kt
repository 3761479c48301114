/*
 * Holds the saved locals and resume point of a suspended DetailsController.loadMeta call, and
 * re-enters loadMeta with itself when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import com.sysalin.tv.domain.model.Meta
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class MetaContinuation(
    private val controller: DetailsController,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var `L$0`: Meta? = null
    var `L$1`: Any? = null
    var `L$2`: List<*>? = null
    var `Z$0` = false
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The top bit is set while the lower bits of label keep the resume point.
        label = label or Integer.MIN_VALUE
        return DetailsController.loadMeta(controller, null, this)
    }
}
