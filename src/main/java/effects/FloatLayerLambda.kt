package effects

/** A layer block (kind 4: the poster cover over a trailer) that sets the layer's alpha. */
class FloatLayerLambda(private val alpha: Float, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(layer: Any?) = (layer as d2.v0_2).b(alpha)
}
