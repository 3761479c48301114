// Stand-in for the UI toolkit (Compose ui-text style values in compiled form, package s3), written for this project:
// o_2 TextForegroundStyle (b the colour, packed), a_2 BaselineShift (a the multiplier), p_2 TextGeometricTransform
// (a scaleX, b skewX), l TextDecoration (a the mask).
package s3

interface o_2 {
    fun b(): Long
}

class a_2(@JvmField val a: Float)

class p_2(@JvmField val a: Float, @JvmField val b: Float)

class l(@JvmField val a: Int)

/** A text value the focusable detail (ContentWrapper 4) takes; no file reads a member of it. */
class j_2
