package handlers

/** A poster card's trailer start (kind 29: its first frame is drawn): the trailer is playing. */
class StateHandlers(private val kind: Int, private val playing: g1.i1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = (playing as g1.i1_2<Any?>).setValue(true)
}
