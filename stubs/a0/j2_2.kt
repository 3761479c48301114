// Stand-in for the lazy grid's slot-size calculation (shortened a0.j2_2), written for this project: the columns
// and horizontal arrangement the grid lays its slots out by.
package a0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells

class j2_2(val columns: GridCells, val horizontalArrangement: Arrangement.Horizontal, private val kind: Int)
