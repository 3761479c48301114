/*
 * Replays HeaderOverlay with the grid state, divider index and visibility it captured, so the
 * composer can run that call again by itself.
 */
package restart

import app.home3.DividerHeaderIndex
import app.home3.HeaderOverlay

/** HeaderOverlay's restart: runs it again with the caller's values. */
@Suppress("UNUSED_PARAMETER")
class HeaderOverlayRestartLambda(
    private val changed: Int, kind: Int, private val gridState: h0.c0_2, private val index: DividerHeaderIndex, private val visible: g1.d3_2<Boolean>,
) : Function2<Any?, Any?, Unit> {
    /**
     * The kind argument is not kept, and the changed flags go on with their lowest bit set, so 6
     * becomes 7.
     */
    override fun invoke(c: Any?, f: Any?) = HeaderOverlay(gridState, index, visible, c as g1.n_2?, g1.h_2.M(changed or 1))
}
