package app.library.support

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.ui.unit.dp

/** Columns of the recorded-programmes grid: as many as fit with cards at least 220 dp wide. */
fun RecordingGridCells(): GridCells = GridCells.Adaptive(220.dp)
