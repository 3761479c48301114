// Stand-in for the UI toolkit (Compose ui ImageVector under the name com.ui.graphics.VectorIcon that Java
// callers declare icons with), written for this project: a link of the ImageVector chain (j2.e_2 on top,
// app.vector.ImageVector, vector.ImageVector, this, then androidx.compose.ui.graphics.vector.ImageVector,
// what every icon is).
package com.ui.graphics

abstract class VectorIcon : vector.ImageVector()
