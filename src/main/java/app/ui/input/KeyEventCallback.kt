package app.ui.input

import g1.d3_2

/** A graphics-layer block: kind 3 (the only one built) sets the layer's alpha to [state]'s value (1 when it is no number). */
class KeyEventCallback(private val state: d3_2<*>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(layer: Any?) {
        (layer as d2.v0_2).b((state.value as? Number)?.toFloat() ?: 1f)
    }
}
