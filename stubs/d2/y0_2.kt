// Stand-in for the UI toolkit (Jetpack Compose ui-graphics Shape, compiled-form name), written for this
// project. d2.y0_2 is the shape type the compiled-form callers declare CircleShape / RoundedCornerShape(50%)
// with; l0.f_2 (CornerBasedShape, which every rounded shape is) is a subtype, so l0.g_2.a passes as one.
package d2

interface y0_2 : androidx.compose.ui.graphics.Shape
