package app.ui3

import kotlin.coroutines.Continuation

/**
 * The default programme fetch of the live TV screen (LocalProgramFetch): it fetches nothing and hands the
 * programme it was given back. Built by app.init.ServiceInitializer (variant 5) as `AuthStateLambda(3, 0, null)`:
 * an arity, a variant and a continuation; only variant 0 is built.
 */
class AuthStateLambda(
    private val arity: Int,
    private val variant: Int,
    private val completion: Continuation<Any?>?,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(key: Any?, program: Any?): Any? = program
}
