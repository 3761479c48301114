package player

/** A flow predicate by [kind]; kind 2: the recomposer has shut down (its join). */
class MetaPredicate(private val kind: Int, private val arity: Int, private val completion: Any?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = when (kind) {
        2 -> value == runtime.RecomposerCore.State.ShutDown
        else -> throw IllegalArgumentException("MetaPredicate kind $kind")
    }
}
