// Stand-in for the UI toolkit (Compose ui-unit's Int.sp in compiled form, under the renamed holder
// app.components.Units), written for this project: sp(n) is n.sp packed as a TextUnit Long (app.ui4.m0_2.K).
package app.components

object Units {
    @JvmStatic fun sp(value: Int): Long = app.ui4.m0_2.K(value)
}
