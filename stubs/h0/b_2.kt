// Stand-in for the UI toolkit (Compose foundation GridCells.Adaptive constructed under its compiled-form name
// h0.b_2), written for this project: h0.b_2(minSize) is GridCells.Adaptive with the minimum cell size as a raw
// dp Float, a Dp or an Int.
package h0

fun b_2(minSize: Any): androidx.compose.foundation.lazy.grid.GridCells =
    androidx.compose.foundation.lazy.grid.GridCells.Adaptive(androidx.compose.ui.unit.looseDp(minSize))
