/*
 * Exposes RetryHelper.isSelectKey as a one-argument function object. invoke converts its argument
 * with toInt, so any Number is accepted and anything else fails the cast. INSTANCE is one shared
 * reference.
 */
package app.ui.detail

import kotlin.jvm.internal.FunctionReferenceImpl

class SelectKeyPredicate(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return RetryHelper.isSelectKey((p0 as Number).toInt())
    }

    companion object {
        @JvmField
        val INSTANCE: SelectKeyPredicate =
            SelectKeyPredicate(1, RetryHelper::class.java, "isSelectKey", "isSelectKey(I)Z", 1)
    }
}
