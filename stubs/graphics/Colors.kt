// Stand-in for the UI toolkit (Compose ui graphics ColorKt.Color(long) in compiled form, under the renamed package
// graphics), written for this project: fromArgb hands on to d2.h0_2.e (a colour from its ARGB bits).
package graphics

object Colors {
    @JvmStatic fun fromArgb(argb: Long): Long = d2.h0_2.e(argb)
}
