// Stand-in for the UI toolkit (Compose ui layout modifier API under the renamed package app.layout), written for this
// project: a MeasurePolicy here is a layout modifier's measure (measure(scope, measurable, constraints)); Measurable
// measures to a u2.l1_2 Placeable; MeasureScope.layout(scope, width, height, placement) is the result. Nothing is
// measured in this build, so a measurable is only what a caller hands in.
package app.layout

interface MeasureResult

interface Measurable {
    fun measure(constraints: Long): u2.l1_2
    fun maxIntrinsicWidth(height: Int): Int
}

interface MeasureScope {
    /** layout(width, height, placement) in its static compiled form. */
    class Layout(@JvmField val width: Int, @JvmField val height: Int, @JvmField val placement: Function1<*, *>) : MeasureResult

    companion object {
        @JvmStatic
        fun layout(scope: MeasureScope, width: Int, height: Int, placement: Function1<*, *>): MeasureResult =
            Layout(width, height, placement)
    }
}

interface MeasurePolicy {
    fun measure(scope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult
}

/** A measure policy under the name app.layout.NodeMeasurePolicy (a link of u2.MeasurePolicyChain). */
interface NodeMeasurePolicy : u2.u0_2
