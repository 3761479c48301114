package app.ui4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Icon

/** The badge icon beside the episode runtime (pick: the check icon) at [modifier]'s size in [color]; the style and the slot are kept unused. */
object LocalCheckIconRes {
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun BadgeIcon(modifier: w1.q_2, style: Any?, color: Long, icon: Any?, composer: g1.n_2, changed: Int) {
        invokeComposable({ Icon(Icons.Filled.Check, null, modifier, d2.a0_2(color)) }, composer, changed)
    }
}
