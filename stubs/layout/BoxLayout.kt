// Stand-in for the UI toolkit (Compose foundation layout in compiled form, under the renamed package layout),
// written for this project: BoxLayout.policyFor is the Box measure policy (e0.q_2.d).
package layout

object BoxLayout {
    @JvmStatic fun policyFor(alignment: androidx.compose.ui.Alignment, propagateMinConstraints: Boolean): u2.u0_2 =
        e0.q_2.d(alignment, propagateMinConstraints)
}
