package actions

/** A poster card's trailer end (kind 11): the trailer stops playing and its start state is cleared. */
class StateLambdas(private val playing: g1.i1_2<*>, private val started: g1.i1_2<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (playing as g1.i1_2<Any?>).setValue(false)
        (started as g1.i1_2<Any?>).setValue(false)
    }
}
