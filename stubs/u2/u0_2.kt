// Stand-in for the UI toolkit (Jetpack Compose ui MeasurePolicy, compiled-form name), written for this
// project (also ContentScale: u2.m_2 / u2.l). u2.u0_2 is the type the compiled-form callers declare measure policies with (Box/Row/Column
// policies implement it); nothing is measured, the policy is only stored on its node.
package u2

interface u0_2

/** A measure policy under all the names the compiled-form callers declare it with (the Box, Row and
 *  Column measure policies implement it). */
interface MeasurePolicyChain : u0_2, app.timeline.MeasurePolicy, app.timeline.BoxMeasurePolicy,
    app.timeline.ColumnMeasurePolicy, app.timeline.w1_2, MeasurePolicy2, app.layout.NodeMeasurePolicy,
    layout.ColumnPolicy, layout.RowPolicy, measure.MeasurePolicy2

/** MeasurePolicy under the name Java callers declare (a link of the measure policy chain). */
interface MeasurePolicy2 : u0_2

/** ContentScale under its compiled-form name (androidx.compose.ui.layout.ContentScale implements it). */
interface m_2

/** ContentScale as some compiled-form callers declare it (the same type as m_2). */
typealias b1 = m_2

/** ContentScale's companion values the compiled-form callers read: a Crop, b Fit (background images are
 *  cropped, logos fitted), c FillHeight, d FillWidth, e Inside, f None, g FillBounds. */
object l {
    @JvmField val a: m_2 = androidx.compose.ui.layout.ContentScale.Crop
    @JvmField val b: m_2 = androidx.compose.ui.layout.ContentScale.Fit
    @JvmField val c: m_2 = androidx.compose.ui.layout.ContentScale.FillHeight
    @JvmField val d: m_2 = androidx.compose.ui.layout.ContentScale.FillWidth
    @JvmField val e: m_2 = androidx.compose.ui.layout.ContentScale.Inside
    @JvmField val f: m_2 = androidx.compose.ui.layout.ContentScale.None
    @JvmField val g: m_2 = androidx.compose.ui.layout.ContentScale.FillBounds
}
