// Stand-in for the haze library (dev.chrisbanes.haze) under its shortened name, written for this project:
// d_2.a is Modifier.hazeEffect(state, block) as compiled callers call it.
package bc

import androidx.compose.ui.Modifier
import dev.chrisbanes.haze.hazeEffect

object d_2 {
    @JvmStatic
    fun a(state: r_2, block: (haze.i_2) -> Unit): Modifier = Modifier.hazeEffect(state) { block(this) }
}
