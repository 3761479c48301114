// Stand-in for the UI toolkit (Jetpack Compose ui-graphics Color(Long) and the boxed Color, compiled-form
// names), written for this project. BrushProvider.color(argb) is Color(0xAARRGGBB) as a raw colour Long
// (sRGB ARGB in the low 32 bits, as d2.a0_2 keeps it); ColorUtils is that colour boxed as a value.
package graphics

object BrushProvider {
    @JvmStatic fun color(argb: Long): Long = argb and 0xFFFFFFFFL
}

class ColorUtils(@JvmField val value: Long) {
    override fun equals(other: Any?) = other is ColorUtils && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = d2.a0_2(value).toString()
}
