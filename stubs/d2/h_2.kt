// Stand-in for the UI toolkit (Jetpack Compose ui-graphics AndroidImageBitmap, compiled-form name d2.h_2),
// written for this project: an ImageBitmap over an android.graphics.Bitmap, as Java callers construct it.
package d2

class h_2(bitmap: android.graphics.Bitmap) : androidx.compose.ui.graphics.ImageBitmap(bitmap)
