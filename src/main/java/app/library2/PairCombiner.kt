package app.library2

/** The transform `combine` pairs two flows' latest values with (StateCollectorLambda kind 4: [kind] 3). */
class PairCombiner<A, B>(private val kind: Int) : suspend (A, B) -> Pair<A, B> {
    override suspend fun invoke(first: A, second: B): Pair<A, B> = first to second
}
