// Stand-in for the UI toolkit (Jetpack Compose ui-graphics Brush under the renamed package app.graphics), written
// for this project: a link of the Brush chain (d2.w_2 <- d2.Brush <- BackgroundBrush <- androidx Brush), so every
// brush goes where Java callers declare this name.
package app.graphics

abstract class BackgroundBrush : d2.Brush()
