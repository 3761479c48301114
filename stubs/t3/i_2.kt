// Stand-in for the UI toolkit (Jetpack Compose ui-unit DpSize in its packed form, compiled-form name t3.i_2),
// written for this project: a DpSize is one Long with the width's float bits in the upper 32 bits and the
// height's in the lower (Unspecified: both NaN); b(packed) is the width, a(packed) the height, as raw dp floats.
package t3

object i_2 {
    @JvmStatic fun b(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())
    @JvmStatic fun a(packed: Long): Float = Float.fromBits(packed.toInt())
}
