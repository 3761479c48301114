// Stand-in for the UI toolkit (material3 DropdownMenu and DropdownMenuItem in compiled form, under the renamed
// package app.ui.compose), written for this project: e_2.a(expanded, onDismissRequest, modifier, offset,
// scrollState, properties, shape, containerColor, tonalElevation, shadowElevation, border, content, composer,
// changed, default) is d1.e_2.a, the same DropdownMenu; e_2.b(text, onClick, modifier, enabled, colors,
// contentPadding, composer, changed) is DropdownMenuItem, which draws its item through q0_2.b.
package app.ui.compose

import androidx.compose.runtime.internal.SlotComposer
import w1.q_2

object e_2 {
    @JvmStatic fun a(expanded: Boolean, onDismissRequest: Function0<*>?, modifier: q_2?, offset: Long, scrollState: y.j2_2?,
                     properties: x3.h0_2?, shape: d2.y0_2?, containerColor: Long, tonalElevation: Float, shadowElevation: Float,
                     border: y.t_2?, content: q1.s_2?, composer: SlotComposer, changed: Int, default: Int) =
        d1.e_2.a(expanded, onDismissRequest, modifier, offset, scrollState, properties, shape, containerColor, tonalElevation,
            shadowElevation, border, content, composer, changed, default)

    @JvmStatic fun b(text: q1.s_2?, onClick: Function0<*>?, modifier: q_2?, enabled: Boolean, colors: m0_2?,
                     contentPadding: app.timeline.l1_2?, composer: SlotComposer, changed: Int) =
        q0_2.b(text, onClick, modifier, enabled, colors, contentPadding, composer, changed)
}
