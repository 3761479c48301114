// Stand-in for the UI toolkit (Jetpack Compose ui ImageVector, compiled-form name), written for this
// project. j2.e_2 is the type the compiled-form callers declare icons with; every
// androidx.compose.ui.graphics.vector.ImageVector is one.
package j2

abstract class e_2
