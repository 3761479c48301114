// Stand-in for the UI toolkit (Compose ui-graphics ImageBitmap under the renamed package app.graphics), written for
// this project: the name the compiled-form draw callers give it.
package app.graphics

typealias BitmapImage = androidx.compose.ui.graphics.ImageBitmap
