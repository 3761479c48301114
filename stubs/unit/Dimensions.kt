// Stand-in for the UI toolkit (Jetpack Compose ui-unit Dp helpers, compiled-form names), written for this
// project. unit.Dimensions is the holder the compiled-form callers use for a Dp kept as a raw Float:
// areEqual is Dp's equals (Float.compare), format is Dp's toString ("12.0.dp", "Dp.Unspecified" for NaN).
package unit

object Dimensions {
    @JvmStatic fun areEqual(a: Float, b: Float): Boolean = a.compareTo(b) == 0
    @JvmStatic fun format(value: Float): String = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"
}
