// Stand-in for the UI toolkit (Compose ui MeasureScope and MeasureResult, compiled-form names u2.w0_2, u2.v0_2), written
// for this project: H is roundToPx of a dp value, u0 is layout(width, height, placementBlock) with no alignment lines.
package u2

interface w0_2 {
    fun H(dp: Float): Int

    companion object {
        @JvmStatic fun u0(scope: w0_2, width: Int, height: Int, placement: (k1_2) -> Unit): v0_2 = v0_2(width, height, placement)
    }
}

class v0_2(@JvmField val width: Int, @JvmField val height: Int, @JvmField val placement: (k1_2) -> Unit)
