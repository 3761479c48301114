// Stand-in for the UI toolkit (Jetpack Compose ui-unit DpOffset's packed form, under the renamed package unit),
// written for this project: x is the high 32 bits' float, y the low 32 bits'.
package unit

object PackedOffset {
    @JvmStatic fun x(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())
    @JvmStatic fun y(packed: Long): Float = Float.fromBits(packed.toInt())
}
