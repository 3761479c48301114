// Stand-in for the UI toolkit (Jetpack Compose ui layout Placeable / Placeable.PlacementScope, compiled-form names),
// written for this project. u2.l1_2 is a measured child (Placeable: width/height in px); u2.k1_2 is the scope a
// layout places its children in (a Density: H is toPx of a raw dp). Nothing is laid out or drawn in this build,
// so placing a child records nothing; the static helpers are the compiled place/placeRelative(...)$default forms:
// h/l placeRelative(placeable, x, y | packed offset), o/q/r place... with a mask; f is place(placeable, x, y, z).
package u2

open class l1_2(@JvmField var width: Int = 0, @JvmField var height: Int = 0)

abstract class k1_2(@JvmField val density: Float = 1f) : t3.c_2 {
    override fun H(dp: Float): Float = dp * density
    override fun b0(px: Int): Float = px / density

    /** place(placeable, x, y, zIndex): nothing is placed in this build. */
    fun f(placeable: Any?, x: Float, y: Float, zIndex: Float) {}

    companion object {
        @JvmStatic fun h(scope: k1_2?, placeable: Any?, vararg position: Any?) {}
        @JvmStatic fun l(scope: k1_2?, placeable: Any?, vararg position: Any?) {}
        @JvmStatic fun o(scope: k1_2?, placeable: Any?, vararg position: Any?) {}
        @JvmStatic fun q(scope: k1_2?, placeable: Any?, vararg position: Any?) {}
        @JvmStatic fun r(scope: k1_2?, placeable: Any?, vararg position: Any?) {}
    }
}
