// Stand-in for the UI toolkit (Compose ui-graphics' DrawTransform under the renamed name app.coroutines.CanvasTransform).
package app.coroutines

typealias CanvasTransform = androidx.compose.ui.graphics.drawscope.DrawTransform
