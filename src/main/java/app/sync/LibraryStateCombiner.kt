package app.sync

import kotlin.coroutines.Continuation

/** The combine step of the home's library observer (kind 1): the library items and the two source-mode values, in order. */
@Suppress("UNUSED_PARAMETER")
class LibraryStateCombiner(arity: Int, private val kind: Int, completion: Continuation<*>?) : suspend (Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(items: Any?, mode: Any?, tracked: Any?): Any? = listOf(items, mode, tracked)
}
