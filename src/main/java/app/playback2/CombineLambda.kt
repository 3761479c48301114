package app.playback2

/** The two values of a two-flow combine as one Pair (as its neighbour [TripleCombineLambda] does for three). */
class CombineLambda : suspend (Any?, Any?) -> Pair<Any?, Any?> {
    override suspend fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> = Pair(first, second)
}
