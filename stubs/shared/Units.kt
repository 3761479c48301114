// Stand-in for the UI toolkit (TextUnit sp) under a compiled-form name, written for this project.
package shared

import androidx.compose.ui.unit.sp

object Units {
    @JvmStatic fun sp(value: Int) = value.sp
}
