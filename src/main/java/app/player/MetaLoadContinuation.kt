/*
 * A continuation that holds the saved state of the suspending loadDetails: the view model, slots
 * L$1 to L$11, one Boolean, the last result and a label. invokeSuspend stores the result, marks
 * the label and calls loadDetails again, with null arguments and itself as the continuation. The
 * suppressions allow this class to extend the library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class MetaLoadContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var viewModel: PlayerViewModel2? = null
    @JvmField var `L$1`: Any? = null
    @JvmField var `L$2`: Any? = null
    @JvmField var `L$3`: Any? = null
    @JvmField var `L$4`: Any? = null
    @JvmField var `L$5`: Any? = null
    @JvmField var `L$6`: Any? = null
    @JvmField var `L$7`: Any? = null
    @JvmField var `L$8`: Any? = null
    @JvmField var `L$9`: Any? = null
    @JvmField var `L$10`: Any? = null
    @JvmField var `L$11`: String? = null
    @JvmField var `Z$0`: Boolean = false
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // This sets the sign bit and keeps the low bits, so label 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return loadDetails(null, null, null, this)
    }
}
