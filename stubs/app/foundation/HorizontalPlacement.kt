// Stand-in for the UI toolkit (foundation text field scroll: the horizontal scroll layout's placement lambda under the
// renamed package app.foundation), written for this project. Pick: it places the measured field shifted back by the
// scroller's offset (placeRelative); the kind is kept; nothing is placed in this build.
package app.foundation

class HorizontalPlacement(
    @JvmField val width: Int,
    @JvmField val kind: Int,
    @JvmField val policy: Any?,
    @JvmField val scope: Any?,
    @JvmField val placeable: u2.l1_2,
) : (u2.k1_2) -> Unit {
    override fun invoke(scope: u2.k1_2) {
        val offset = ((policy as app.dispatch2.HorizontalScrollLayoutModifier).scrollerPosition.offset).toInt()
        u2.k1_2.l(scope, placeable, -offset, 0)
    }
}
