// Stand-in for the UI toolkit (Jetpack Compose ui Painter, compiled-form name), written for this
// project. i2.a_2 is the type the compiled-form callers declare painters with; every
// androidx.compose.ui.graphics.painter.Painter is one.
package i2

abstract class a_2
