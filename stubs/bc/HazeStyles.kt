// Stand-in for the haze library's style types under their shortened names (bc.*), written for this
// project: HazeTint (u_2: a colour, its blend mode, an optional brush; d is the unspecified tint, e the
// default blend mode), HazeStyle (s_2: background colour, tints, blur radius, noise factor, fallback
// tint), the unspecified blur radius (e_2.a, as Dp.Unspecified) and a fresh haze state (c_2). The UI
// toolkit here draws no blur, so each only keeps its values.
package bc

class u_2(@JvmField val color: Long, @JvmField val blendMode: Int, @JvmField val brush: Any?) {
    companion object {
        /** BlendMode.SrcOver, haze's default. */
        @JvmField val e: Int = 3
        /** The unspecified tint: colour 16 (Color.Unspecified), which leaves the colour untouched. */
        @JvmField val d: u_2 = u_2(16L, e, null)
    }
}

class s_2(
    @JvmField val backgroundColor: Long,
    @JvmField val tints: List<u_2>,
    @JvmField val blurRadius: Float,
    @JvmField val noiseFactor: Float,
    @JvmField val fallbackTint: u_2,
)

class e_2 private constructor() {
    companion object {
        /** Dp.Unspecified. */
        @JvmField val a: Float = Float.NaN
    }
}

class c_2 : r_2()
