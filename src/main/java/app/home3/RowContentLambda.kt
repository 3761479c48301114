/*
 * Builds the modifier chain for one row and passes it, with listState, padding and spacing, to a
 * list call whose items come from RowItemsContent. Each callback (focus, focus request, key
 * handler, scroll target, scroll end, item content) follows one pattern. Its captured inputs are
 * checked with the composer's f, g, c and d calls, and the stored value is read with R. A new
 * object is built and passed to o0 only when a check returns true or the stored value is the empty
 * object. The chain is layered in a fixed order, from size and padding through focus and keys to
 * scroll tracking.
 */
package app.home3

import actions.ActionLambda
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import common.ComposeLambda
import common.RowLambda
import keys.RowKeyHandler
import rows.RowCardSpec
import rows.RowController
import rows.RowModifiers
import scroll.ScrollLambda
import theme.Dimens

/**
 * Content of a single home row: wires up focus, key and scroll handling for the row
 * and lays its items out in a horizontally scrolling list.
 */
class RowContentLambda(
    val modifier: w1.q_2,
    val rowHeight: Float,
    val bottomPadding: Float,
    val onFocused: Function0<*>,
    val focusRequester: b2.z_2,
    val onFocusRequest: Function0<*>,
    val rowController: RowController,
    val keyEventsEnabled: Boolean,
    val focusedIndexState: g1.d3_2<*>,
    val selectedItemState: g1.d3_2<*>,
    val restoreFocus: Boolean?,
    val layoutDirection: t3.n_2,
    val isFirstRow: Boolean,
    val itemCountState: g1.d3_2<*>,
    val listState: g0.f0_2,
    val itemFocusRequesters: Map<*, *>,
    val scrollTargetState: g1.i1_2<*>,
    val scrollOffsetState: g1.i1_2<*>,
    val onScrollChanged: Function1<*, *>,
    val onItemClick: Function1<*, *>,
    val focusedItemState: g1.d3_2<*>,
    val onItemFocused: Function1<*, *>,
    val onItemLongClick: Function1<*, *>,
    val onPlayClick: Function1<*, *>,
    val onDetailsClick: Function1<*, *>,
    val watchedItemsState: g1.d3_2<*>,
    val onRemoveItem: Function1<*, *>,
    val menuItemState: g1.i1_2<*>,
    val onMenuOpen: Function1<*, *>,
    val onMenuAction: Function3<*, *, *, *>,
    val onMarkWatched: Function1<*, *>,
    val indexState: g1.p1_2,
    val catalogSource: CatalogRowSource,
    val trailerState: g1.d3_2<*>,
    val viewRequester: a0.e_2,
    val posterSpec: RowCardSpec,
    val landscapeSpec: RowCardSpec,
    val continueWatchingSpec: RowCardSpec,
    val progressState: g1.d3_2<*>,
    val logoState: g1.d3_2<*>,
    val ratingsState: g1.d3_2<*>,
    val onLoadMore: Function0<*>,
    val showTitles: Boolean,
    val showPosterLabels: Boolean,
    val showAddonName: Boolean,
    val posterCornerRadius: Float,
    val expandOnFocus: Boolean,
    val trailerAutoplay: Boolean,
    val trailerTarget: FocusedPosterTrailerPlaybackTarget,
    val onTrailerStart: Function0<*>,
    val onTrailerStop: Function0<*>,
    val posterWidth: Float,
    val posterHeight: Float,
    val expandedPosterWidth: Float,
    val expandedPosterHeight: Float,
    val landscapeWidth: Float,
    val landscapeHeight: Float,
    val showWatched: Boolean,
    val compactMode: Boolean,
    val continueWatchingCardStyle: ContinueWatchingCardStyle,
    val continueWatchingCardWidth: Float,
    val onContinueWatchingClick: Function1<*, *>,
    val onContinueWatchingFocused: Function1<*, *>,
    val onContinueWatchingLongClick: Function2<*, *, *>,
    val onRemoveFromContinueWatching: Function1<*, *>,
    val onShowDetails: Function1<*, *>,
    val detailsItemState: g1.i1_2<*>,
    val itemBadge: Function3<*, *, *, *>,
    val itemOverlay: Function2<*, *, *>,
    val itemFooter: Function3<*, *, *, *>,
    val onRowFocusLost: Function0<*>,
    val onAddonClick: Function1<*, *>,
    trailerPlayback: w.c0_2,
    val itemTitles: Map<*, *>,
    val addonNames: Map<*, *>
) : Function2<g1.n_2, Int, Unit> {
    // The w.c0_2 constructor argument is kept as g1.d3_2, and it is the last input checked for and
    // passed to the item content.
    val trailerPlayback: g1.d3_2<*> = trailerPlayback

    // R returns stored values untyped, so each one is cast to the function type its consumer
    // takes; the suppression covers those casts.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: g1.n_2, changed: Int) {
        val composerImpl = composer as g1.k0_2
        // U gets bit 0 of changed and whether the low two bits differ from 2; for example changed
        // = 2 gives (0, false), changed = 3 gives (1, true). Only on true is the row built.
        if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
            // The modifier is extended with a 1.0f fraction, then rowHeight, then padding where
            // only the fourth value, bottomPadding, is non-zero.
            val fullWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
            val paddedModifier = a2.j_2.c(
                e0.b_2.y(androidx.compose.foundation.layout.b_2.h(fullWidth, rowHeight), 0.0f, 0.0f, 0.0f, bottomPadding, 7)
            )
            // Each value read with R is compared by identity to this object, and a match forces a
            // new callback to be built even when every input check returned false.
            val empty = g1.m_2.a

            // ComposeLambda(18, onFocused) is rebuilt only when the check on onFocused returns
            // true or nothing has replaced empty.
            val onFocusedChanged = composerImpl.f(onFocused)
            var focusCallback = composerImpl.R()
            if (onFocusedChanged || focusCallback === empty) {
                focusCallback = ComposeLambda(18, onFocused)
                composerImpl.o0(focusCallback)
            }
            // The focus callback is applied first and focusRequester attached after it, and the
            // focus-request callback wraps the result next, so the wrapping order follows the
            // build order.
            val focusedModifier = b2.d_2.d(d2.h0_2.q(paddedModifier, focusCallback as (Any?) -> Unit), focusRequester)

            // ActionLambda(7, onFocusRequest) depends on onFocusRequest alone, so only that value
            // is checked.
            val onFocusRequestChanged = composerImpl.f(onFocusRequest)
            var focusRequestCallback = composerImpl.R()
            if (onFocusRequestChanged || focusRequestCallback === empty) {
                focusRequestCallback = ActionLambda(7, onFocusRequest)
                composerImpl.o0(focusRequestCallback)
            }
            val requestModifier = b2.d_2.f(focusedModifier, focusRequestCallback as () -> Unit)

            // All eight values the key handler captures are checked: layoutDirection by ordinal
            // with d, the two Booleans with g, the rest with f. Infix or does not short-circuit,
            // so every check call runs on each pass even after one returns true; using || would
            // skip the later calls.
            val keyHandlerChanged = composerImpl.f(rowController) or
                composerImpl.g(keyEventsEnabled) or
                composerImpl.f(focusedIndexState) or
                composerImpl.f(selectedItemState) or
                composerImpl.f(restoreFocus) or
                composerImpl.d(layoutDirection.ordinal) or
                composerImpl.g(isFirstRow) or
                composerImpl.f(itemCountState)
            var keyHandler = composerImpl.R()
            if (keyHandlerChanged || keyHandler === empty) {
                keyHandler = RowKeyHandler(
                    rowController, keyEventsEnabled, focusedIndexState, selectedItemState, restoreFocus,
                    layoutDirection, isFirstRow, itemCountState
                )
                composerImpl.o0(keyHandler)
            }
            // Keys go through keyHandler, cast to a Boolean-returning function, before scroll
            // tracking wraps the chain.
            val keyModifier = o2.d_2.e(requestModifier, keyHandler as (Any?) -> Boolean)

            // The scroll-target callback captures exactly these five values, and each of them is
            // checked.
            val scrollTargetChanged = composerImpl.f(listState) or
                composerImpl.f(rowController) or
                composerImpl.f(itemFocusRequesters) or
                composerImpl.f(scrollTargetState) or
                composerImpl.f(scrollOffsetState)
            var onScrollTarget = composerImpl.R()
            if (scrollTargetChanged || onScrollTarget === empty) {
                onScrollTarget = RowLambda(21, scrollTargetState, scrollOffsetState, listState, rowController, itemFocusRequesters)
                composerImpl.o0(onScrollTarget)
            }
            // The scroll-end callback captures only listState and rowController, so a change to
            // the scroll states alone does not rebuild it.
            val scrollEndChanged = composerImpl.f(listState) or composerImpl.f(rowController)
            var onScrollEnd = composerImpl.R()
            if (scrollEndChanged || onScrollEnd === empty) {
                onScrollEnd = ScrollLambda(listState, rowController, 21)
                composerImpl.o0(onScrollEnd)
            }
            // onScrollChanged goes straight to trackScroll without being stored or checked here,
            // and 496 is passed as it stands.
            val scrollModifier = RowModifiers.trackScroll(
                keyModifier, listState, onScrollTarget as (Any?) -> Unit, onScrollChanged, onScrollEnd as () -> Unit, 496
            )

            // The list's padding takes bottomPadding in the same last position as the row's
            // padding above.
            val contentPadding = e0.b_2.e(0.0f, 0.0f, 0.0f, bottomPadding, 7)
            // Item spacing comes from Dimens.standard, not from any constructor value.
            val arrangement = e0.i_2.g(Dimens.standard.rowItemSpacing)

            // Every captured value is checked so the item content is rebuilt when any of them changes.
            val itemsChanged = composerImpl.f(rowController) or
                composerImpl.f(restoreFocus) or
                composerImpl.f(onItemClick) or
                composerImpl.f(selectedItemState) or
                composerImpl.f(itemCountState) or
                composerImpl.f(focusedItemState) or
                composerImpl.f(onItemFocused) or
                composerImpl.f(onItemLongClick) or
                composerImpl.f(onPlayClick) or
                composerImpl.f(onDetailsClick) or
                composerImpl.f(itemFocusRequesters) or
                composerImpl.f(watchedItemsState) or
                composerImpl.f(onRemoveItem) or
                composerImpl.f(menuItemState) or
                composerImpl.f(onMenuOpen) or
                composerImpl.f(onMenuAction) or
                composerImpl.f(onMarkWatched) or
                composerImpl.f(indexState) or
                composerImpl.f(itemTitles) or
                composerImpl.f(catalogSource) or
                composerImpl.f(addonNames) or
                composerImpl.f(trailerState) or
                composerImpl.f(viewRequester) or
                composerImpl.f(posterSpec) or
                composerImpl.f(landscapeSpec) or
                composerImpl.f(continueWatchingSpec) or
                composerImpl.f(progressState) or
                composerImpl.f(logoState) or
                composerImpl.f(ratingsState) or
                composerImpl.f(onLoadMore) or
                composerImpl.g(showTitles) or
                composerImpl.g(showPosterLabels) or
                composerImpl.g(showAddonName) or
                composerImpl.c(posterCornerRadius) or
                composerImpl.g(expandOnFocus) or
                // keyEventsEnabled and focusedIndexState feed both the key handler and the item
                // content, so each appears in both check lists.
                composerImpl.g(keyEventsEnabled) or
                composerImpl.g(trailerAutoplay) or
                // Enum inputs such as trailerTarget and continueWatchingCardStyle are checked by
                // ordinal with d, and Float sizes with c.
                composerImpl.d(trailerTarget.ordinal) or
                composerImpl.f(focusedIndexState) or
                composerImpl.f(onTrailerStart) or
                composerImpl.f(onTrailerStop) or
                composerImpl.c(posterWidth) or
                composerImpl.c(posterHeight) or
                composerImpl.c(expandedPosterWidth) or
                composerImpl.c(expandedPosterHeight) or
                composerImpl.c(landscapeWidth) or
                composerImpl.c(landscapeHeight) or
                composerImpl.g(showWatched) or
                composerImpl.g(compactMode) or
                composerImpl.d(continueWatchingCardStyle.ordinal) or
                composerImpl.c(continueWatchingCardWidth) or
                composerImpl.f(onContinueWatchingClick) or
                composerImpl.f(onContinueWatchingFocused) or
                composerImpl.f(onContinueWatchingLongClick) or
                composerImpl.f(onRemoveFromContinueWatching) or
                composerImpl.f(onShowDetails) or
                composerImpl.f(detailsItemState) or
                composerImpl.f(itemBadge) or
                composerImpl.f(itemOverlay) or
                composerImpl.f(itemFooter) or
                composerImpl.f(onRowFocusLost) or
                composerImpl.f(onAddonClick) or
                // This list matches the RowItemsContent argument list value for value and in
                // order; a value passed there but left out here would keep the old content after
                // that value changes.
                composerImpl.f(trailerPlayback)
            var itemsContent = composerImpl.R()
            if (itemsChanged || itemsContent === empty) {
                itemsContent = RowItemsContent(
                    rowController, restoreFocus, onItemClick, selectedItemState, itemCountState, focusedItemState,
                    onItemFocused, onItemLongClick, onPlayClick, onDetailsClick, itemFocusRequesters,
                    watchedItemsState, onRemoveItem, menuItemState, onMenuOpen, onMenuAction, onMarkWatched,
                    indexState, itemTitles, catalogSource, addonNames, trailerState, viewRequester, posterSpec,
                    landscapeSpec, continueWatchingSpec, progressState, logoState, ratingsState, onLoadMore,
                    showTitles, showPosterLabels, showAddonName, posterCornerRadius, expandOnFocus,
                    keyEventsEnabled, trailerAutoplay, trailerTarget, focusedIndexState, onTrailerStart,
                    onTrailerStop, posterWidth, posterHeight, expandedPosterWidth, expandedPosterHeight,
                    landscapeWidth, landscapeHeight, showWatched, compactMode, continueWatchingCardStyle,
                    continueWatchingCardWidth, onContinueWatchingClick, onContinueWatchingFocused,
                    onContinueWatchingLongClick, onRemoveFromContinueWatching, onShowDetails, detailsItemState,
                    itemBadge, itemOverlay, itemFooter, onRowFocusLost, onAddonClick, trailerPlayback
                )
                // The rebuilt content is handed to o0 so that a later pass reads it back from R
                // and reuses it while no check returns true.
                composerImpl.o0(itemsContent)
            }
            // The list call gets the scroll-tracked modifier, listState, the bottom-only
            // contentPadding and the spacing, with null and false for the other arguments and
            // itemsContent as the item builder; 0 and 488 are passed as they stand.
            a.a_2.a(
                scrollModifier, listState, contentPadding, arrangement, null, null, false, null,
                itemsContent as (Any?) -> Unit, composer, 0, 488
            )
        } else {
            // When U returns false, no value is checked or rebuilt and X runs instead.
            composerImpl.X()
        }
    }
}
