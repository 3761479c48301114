// Stand-in for the UI toolkit (Jetpack Compose ui-graphics Brush under the names Java callers declare), written
// for this project. The Brush chain from the top: d2.w_2 <- d2.Brush <- app.graphics.BackgroundBrush <- androidx
// Brush; the gradients (LinearGradient, RadialGradient, SweepGradient, d2.l0_2) are d2.GradientBrush.
package d2

/** Brush under the name Java callers declare (a link of the Brush chain). */
abstract class Brush : w_2()

/** A gradient brush (linear, radial, sweep) under the name Java callers declare. */
abstract class GradientBrush : androidx.compose.ui.graphics.Brush()
