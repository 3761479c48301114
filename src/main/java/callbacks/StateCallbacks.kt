package callbacks

/** A poster card's logo image state (kinds 26, 27): the flag is set when the logo fails to load. */
class StateCallbacks(private val kind: Int, private val failed: g1.i1_2<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?) {
        (failed as g1.i1_2<Any?>).setValue(state is coil3.compose.AsyncImagePainter.State.Error)
    }
}
