package app.sync

import kotlin.coroutines.Continuation

/** The combine step of the home's watched-state observer (kind 3): the two latest values as a pair. */
@Suppress("UNUSED_PARAMETER")
class SyncCombiner(arity: Int, private val kind: Int, completion: Continuation<*>?) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = first to second
}
