// Stand-in for the UI toolkit (Compose ui LayoutModifierNode and IntrinsicMeasureScope, compiled-form names w2.a0_2,
// w2.r0_2), written for this project: b is measure; h0/J the max/min intrinsic width, E0/r the min/max intrinsic
// height (pick, from the parameter names of app.timeline.ClipTimeline, their only implementer). Nothing is measured.
package w2

interface r0_2 : u2.w0_2

interface a0_2 {
    fun b(scope: u2.w0_2, measurable: u2.t0_2, constraints: Long): u2.v0_2
    fun h0(scope: r0_2, measurable: u2.t0_2, height: Int): Int
    fun E0(scope: r0_2, measurable: u2.t0_2, width: Int): Int
    fun J(scope: r0_2, measurable: u2.t0_2, height: Int): Int
    fun r(scope: r0_2, measurable: u2.t0_2, width: Int): Int
}
