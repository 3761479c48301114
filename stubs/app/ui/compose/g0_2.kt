// Stand-in for the UI toolkit (material3 Icon in compiled form, under the renamed package app.ui.compose),
// written for this project: g0_2.b(imageVector, contentDescription, modifier, tint, composer, changed, default)
// is d1.g0_2.b, the same Icon.
package app.ui.compose

import androidx.compose.runtime.internal.SlotComposer
import w1.q_2

object g0_2 {
    @JvmStatic fun b(icon: Any?, contentDescription: String?, modifier: q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) =
        d1.g0_2.b(icon, contentDescription, modifier, tint, composer, changed, default)
}
