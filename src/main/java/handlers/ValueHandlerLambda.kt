package handlers

/** A value handler by [kind]; kind 25 hands each value to its [interaction.MetaSource]. */
class ValueHandlerLambda(private val kind: Int, private val target: Any?, continuation: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = (target as interaction.MetaSource).onValue(value)
}
