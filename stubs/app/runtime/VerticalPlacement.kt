// Stand-in for the UI toolkit (foundation text field scroll: the placement lambdas of its vertical and horizontal
// scroll layout and TextFieldScrollerPosition), written for this project. Pick: each placement places the measured
// field shifted back by the scroller's offset (placeRelative); nothing is placed in this build.
package app.runtime

/** The vertical scroll layout's placement (policy, field, visible height). */
class VerticalPlacement(
    @JvmField val policy: Any?,
    @JvmField val placeable: u2.l1_2,
    @JvmField val height: Int,
) : (u2.k1_2) -> Unit {
    override fun invoke(scope: u2.k1_2) {
        val offset = ((policy as app.dispatch2.VerticalScrollLayoutModifier).scrollerPosition.offset).toInt()
        u2.k1_2.l(scope, placeable, 0, -offset)
    }
}
