package app.player

/**
 * A small action on a state, picked by [index]: 3 (the post-play play button's long press) turns
 * the boolean state over (the card's details shown or hidden).
 */
class IndexedStateAction(private val index: Int, private val state: g1.i1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (index) {
            3 -> (state as g1.i1_2<Any?>).value = (state.value as? Boolean) != true
        }
    }
}
