// Stand-in for Compose ui-graphics' ColorSpaces under its compiled-form name e2.d_2, written for this project:
// e is sRGB, the one space the colours (packed sRGB ARGB longs) are in.
package e2

object d_2 {
    @JvmField val e: Any = "sRGB"
}
