// Stand-in for the UI toolkit (Compose ui ImageVector under the name app.vector.ImageVector that Java callers
// declare icons with), written for this project: a link of the ImageVector chain (j2.e_2 on top,
// vector.ImageVector, androidx.compose.ui.graphics.vector.ImageVector (what every icon is) below it).
package app.vector

abstract class ImageVector : j2.e_2()
