package app.effects

/** The sidebar row's layers: kind 28 (under a brush-tinted icon) draws offscreen so the brush covers the icon only; the others are opaque. */
class GraphicsLayerBlock(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val layer = p1 as d2.v0_2
        if (kind == 28) layer.h(1) else layer.b(1f)
    }
}
