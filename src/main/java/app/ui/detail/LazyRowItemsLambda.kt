/*
 * Fills a lazy layout with one keyed interval covering every element of items and hands each
 * element's rendering to EpisodeRowRenderer, together with all the values captured at
 * construction.
 */
package app.ui.detail

import app.addons.ui.ListItemGetter
import app.data.youtube.MappingFunction
import app.focus.FocusRequester2
import app.lazylayout.LazyLayoutBuilder

class LazyRowItemsLambda(
    val items: List<Any>,
    val columnCount: Int,
    val enabled: Boolean,
    val modifier: FocusRequester2,
    val reverse: Boolean,
    val contentPadding: FocusRequester2,
    val arrangement: FocusRequester2,
    val onItemClick: (Any) -> Unit,
    val itemKey: l0.f_2,
    val itemContent: (Any) -> Unit,
    val listState: x5.p_2,
    val flingBehavior: x5.k_2,
    val extras: Map<Any, Any>,
    val stateA: g1.i1_2<*>,
    val stateB: g1.i1_2<*>,
    val stateC: g1.i1_2<*>,
    val animationId: Long,
    val layoutDirection: h3.t0_2
) : Function1<LazyLayoutBuilder, Unit> {
    override fun invoke(scope: LazyLayoutBuilder) {
        // The interval size is items.size, so an empty list passes 0. The same items list is given
        // to both ListItemGetter instances and to the renderer twice, which keeps the keys, the
        // per-item lookup and the rendered rows in step.
        scope.addKeyedIntervalItems(
            items.size,
            ListItemGetter(items, 27, MappingFunction(19)),
            ListItemGetter(items, 28),
            q1.s_2(802480018, EpisodeRowRenderer(items, columnCount, enabled, items, modifier, reverse, contentPadding, arrangement, onItemClick, itemKey, itemContent, listState, flingBehavior, extras, stateA, stateB, stateC, animationId, layoutDirection), true)
        )
    }
}
