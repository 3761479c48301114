// Stand-in for the UI toolkit (Jetpack Compose ui-geometry Rect(offset, size) under the renamed package
// geometry), written for this project: build/createGradient(packedOffset, packedSize) is the rectangle at that
// offset with that size (x/width in the upper 32 bits, y/height in the lower).
package geometry

object GradientBuilder {
    @JvmStatic fun build(offset: Long, size: Long): c2.c_2 {
        val x = Float.fromBits((offset ushr 32).toInt()); val y = Float.fromBits(offset.toInt())
        val w = Float.fromBits((size ushr 32).toInt()); val h = Float.fromBits(size.toInt())
        return c2.c_2(x, y, x + w, y + h)
    }
    @JvmStatic fun createGradient(offset: Long, size: Long): c2.c_2 = build(offset, size)
}
