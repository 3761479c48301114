// Stand-in for the UI toolkit (Jetpack Compose ui-graphics Stroke, compiled-form name f2.h_2), written for this
// project: a marker type that androidx.compose.ui.graphics.drawscope.Stroke implements, so Java callers can cast to it.
package f2

interface h_2
