/*
 * Adapts a stored receiver to a three-argument call. invoke casts the receiver to HomeViewModel
 * and each argument to String, calls submit and returns Unit, and every variant takes that same
 * path.
 */
package app.collections

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference to HomeViewModel.submit taking three strings.
class FunctionRefInvoker3 : FunctionReferenceImpl, Function3<Any?, Any?, Any?, Any?> {
    val variant: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>?,
        name: String?,
        signature: String?,
        flags: Int,
        paramTypes: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        // The last constructor argument becomes variant; the other six go unchanged to
        // FunctionReferenceImpl.
        this.variant = paramTypes
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> (receiver as HomeViewModel).submit(p1 as String, p2 as String, p3 as String)
            else -> (receiver as HomeViewModel).submit(p1 as String, p2 as String, p3 as String)
        }
        return Unit
    }
}
