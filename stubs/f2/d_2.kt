// Stand-in for the UI toolkit (Jetpack Compose ui-graphics DrawScope, compiled-form name), written for
// this project: f2.d_2 is DrawScope (its companion holds the compiled-form static draw helpers s0, w0 ...).
package f2

typealias d_2 = androidx.compose.ui.graphics.drawscope.DrawScope
