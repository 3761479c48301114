// Stand-in for the UI toolkit (Compose material3's CircularProgressIndicator under its compiled-form name oa.m2_2),
// written for this project: a(modifier, color, composer, changed, default) places the indicator.
package oa

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.internal.SlotComposer

object m2_2 {
    /** CircularProgressIndicator(modifier, color) with defaults (bit 0 of [default]: no modifier, bit 1: the theme's colour). */
    @JvmStatic fun a(modifier: w1.q_2?, color: Long, composer: SlotComposer, changed: Int, default: Int) {
        val m = if (default and 1 != 0 || modifier == null) w1.n_2.b else modifier
        if (default and 2 != 0) CircularProgressIndicator(m) else CircularProgressIndicator(m, androidx.compose.ui.graphics.Color(color))
    }
}
