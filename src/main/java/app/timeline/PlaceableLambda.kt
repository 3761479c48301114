package app.timeline

import u2.k1_2
import u2.l1_2

/** A layout's placement block; kind 3 (the only one passed) places the measured child at the origin. */
class PlaceableLambda(private val placeable: l1_2, private val kind: Int) : (k1_2) -> Unit {
    override fun invoke(scope: k1_2) = k1_2.h(scope, placeable, 0, 0)
}
