/*
 * Renders one entry of a vertical home catalog list as an item lambda that receives a scope, the
 * entry index, a composer and change flags. It finds the HomeCatalogRowItem at that index and
 * decides whether it is the continue-watching entry. It builds or reuses four handler objects
 * through the composer's slot calls, opens a column node, and passes those handlers with most
 * constructor values to ContinueWatchingContent. A DeferredAction heading goes above or below that
 * content, depending on continueWatchingState and on whether rowsState holds a continue_watching
 * row. When impl.U returns false, only impl.X() runs.
 */
package app.home3

import app.catalog.SelectionHandler
import app.home3.RowScrollListener
import app.home2.RowFocusAction
import app.init.CatalogRows
import app.init.MapHolder
import app.ui.detail.DeferredActionKt
import app.home.rowEnabled
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4

/**
 * Every field is a val that is only forwarded or captured, so each call rebuilds its output from
 * these values and the composer's stored slots.
 */
@Suppress("unused")
class ContinueWatchingItemContent(
    val items: List<*>,
    val rowsState: CatalogRows,
    val continueWatchingState: Boolean?,
    val onFocus: (Any?) -> Unit,
    val posterState: g1.d3_2<*>,
    val trailerState: g1.d3_2<*>,
    val focusState: g1.d3_2<*>,
    val onPosterClick: (Any?) -> Unit,
    val onPosterLongClick: (Any?) -> Unit,
    val onHeaderClick: (Any?) -> Unit,
    val onMenuClick: (Any?) -> Unit,
    val extras: Map<*, *>,
    val listState: g1.d3_2<*>,
    val onScroll: (Any?) -> Unit,
    val coroutineScope: g1.i1_2<*>,
    val onSelect: (Any?) -> Unit,
    val onItemEvent: (Any?, Any?, Any?) -> Unit,
    val onItemAction: (Any?) -> Unit,
    val itemStyle: g1.p1_2,
    val itemMapper: Map<*, *>,
    val contentInsets: HomeScreenFocusState,
    val sectionPadding: Map<*, *>,
    val stateHolderA: g1.d3_2<*>,
    val layoutConfig: a0.e_2,
    val focusRequesterA: MapHolder,
    val focusRequesterB: MapHolder,
    val focusRequesterC: MapHolder,
    val stateHolderB: g1.d3_2<*>,
    val stateHolderC: g1.d3_2<*>,
    val stateHolderD: g1.d3_2<*>,
    val onDispose: () -> Unit,
    val showPosterLabels: Boolean,
    val showProgress: Boolean,
    val autoPlay: Boolean,
    val itemScale: Float,
    val showTitle: Boolean,
    val showBadge: Boolean,
    val trailerEnabled: Boolean,
    val trailerTarget: FocusedPosterTrailerPlaybackTarget,
    val sharedState: g1.d3_2<*>,
    val onEnter: () -> Unit,
    val onExit: () -> Unit,
    val spacingStart: Float,
    val spacingEnd: Float,
    val spacingTop: Float,
    val spacingBottom: Float,
    val paddingStart: Float,
    val paddingEnd: Float,
    val useCompactLayout: Boolean,
    val useWideLayout: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val elevation: Float,
    val onLongPress: (Any?) -> Unit,
    val onRetry: (Any?) -> Unit,
    val onPlay: (Any?, Any?) -> Unit,
    val onCancel: (Any?) -> Unit,
    val onRefresh: (Any?) -> Unit,
    val titleState: g1.i1_2<*>,
    val onSelectLater: (Any?, Any?, Any?) -> Unit,
    val onFocusRequest: (Any?, Any?) -> Unit,
    val onLoadMore: (Any?, Any?, Any?) -> Unit,
    val onClear: () -> Unit,
    val onRowClick: (Any?) -> Unit,
    val state3: g1.d3_2<*>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    // The four arguments arrive untyped and are cast at once, so an argument of the wrong type
    // throws ClassCastException before anything is emitted.
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as g0.b_2
        val anchor = (indexArg as Number).toInt()
        val composer = composerArg as g1.n_2
        val changed = (changedArg as Number).toInt()
        var dirty: Int
        // Bits are added only where the caller left them clear: with changed = 0, f(scope) false
        // gives dirty = 2, then d(anchor) false gives 2 or 16 = 18.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as g1.k0_2).f(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as g1.k0_2).d(anchor)) 32 else 16
        }
        // The mask 0x93 keeps bits 1, 2, 16 and 128: dirty = 18 gives 18 ≠ 146, so isSkippable is
        // true, and dirty = 146 makes it false.
        val isSkippable = (dirty and 0x93) != 146
        val flagBit = dirty and 1
        val impl = composer as g1.k0_2
        if (impl.U(flagBit, isSkippable)) {
            // anchor must be a valid index into items and the element must be a
            // HomeCatalogRowItem, or this throws.
            val item = items[anchor] as HomeCatalogRowItem
            impl.d0(590200438)
            // Every row in rowsState is scanned on each call, and any non-HomeCatalogRowItem
            // element throws on the cast.
            val hasContinueWatchingRow = (rowsState.items as Iterable<*>).any {
                (it as HomeCatalogRowItem).key == "continue_watching"
            }
            val state = continueWatchingState
            // If continueWatchingState is null, nothing counts. With a continue_watching row
            // present, only the entry with that key qualifies wherever it sits. Without one, only
            // index 0 qualifies, so anchor 0 is true and anchor 3 is false.
            val isCW = state != null &&
                if (hasContinueWatchingRow) item.key == "continue_watching" else anchor == 0

            val empty = g1.m_2.a
            val focusChanged = impl.f(onFocus)
            var focusHandler = impl.R()
            // The focus handler is rebuilt whenever f(onFocus) reports true or the slot holds the
            // empty marker, so a new onFocus callback replaces the captured one.
            if (focusChanged || focusHandler === empty) {
                focusHandler = SelectionHandler(onFocus, 4)
                impl.o0(focusHandler)
            }
            val onItemFocused = focusHandler as Function1<*, *>

            // The action handler is created only when the slot is empty, so values captured here,
            // such as posterState, stay fixed for later calls.
            var actionHandler = impl.R()
            if (actionHandler === empty) {
                actionHandler = ItemActionHandler(
                    posterState, trailerState, focusState, onPosterClick, onPosterLongClick,
                    onHeaderClick, onMenuClick, extras, listState, onScroll, coroutineScope,
                    onSelect, onItemEvent
                )
                impl.o0(actionHandler)
            }
            val itemActionHandler = actionHandler as Function3<*, *, *, *>

            // RowFocusAction captures the current item and is rebuilt when f(item.key) is true, so
            // it follows the entry shown at this index.
            val keyChanged = impl.f(item.key)
            var focusAction = impl.R()
            if (keyChanged || focusAction === empty) {
                focusAction = RowFocusAction(item, posterState, 6)
                impl.o0(focusAction)
            }
            val rowFocusAction = focusAction as Function0<*>

            // Like the action handler, the scroll listener is built once and keeps the
            // coroutineScope, onSelect, onItemAction and itemStyle from its first call.
            var scrollHandler = impl.R()
            if (scrollHandler === empty) {
                scrollHandler = RowScrollListener(coroutineScope, onSelect, onItemAction, itemStyle)
                impl.o0(scrollHandler)
            }
            val scrollListener = scrollHandler as Function1<*, *>

            // Column node holding the header, the row content and the footer header
            val measurePolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val modifier = w1.a_2.c(composer, w1.n_2.b)
            val factory = w2.i_2.b
            impl.h0()
            // When impl.S is true the node comes from factory via k; otherwise r0 is called
            // instead.
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            // Each H call pairs one node value (measure policy, local map, key hash, modifier)
            // with its own w2.i_2 key, and C takes w2.i_2.h alone.
            g1.h_2.H(composer, measurePolicy, w2.i_2.f)
            g1.h_2.H(composer, localMap, w2.i_2.e)
            g1.h_2.H(composer, keyHash, w2.i_2.g)
            g1.h_2.C(composer, w2.i_2.h)
            g1.h_2.H(composer, modifier, w2.i_2.d)

            if (isCW) {
                if (state == true || !hasContinueWatchingRow) {
                    impl.d0(-32158493)
                    // The first DeferredAction argument is true only when continueWatchingState is
                    // true, and false in the no-row case.
                    val applyWhenFocused = state == true
                    val typography = x5.k2_2.a
                    DeferredActionKt.DeferredAction(
                        applyWhenFocused, true, 52,
                        h3.t0_2.a(
                            (impl.j(typography) as x5.j2_2).h,
                            0L, 0L, l3.t_2.o, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211
                        ),
                        composer, 432, 0
                    )
                    impl.p(false)
                } else {
                    impl.d0(-31914802)
                    impl.p(false)
                }
            } else {
                impl.d0(-31914802)
                impl.p(false)
            }

            // The value given to rowEnabled.a is true only for the continue-watching entry while
            // its state is true, and false for all other entries.
            val provided = rowEnabled.a(isCW && state == true)
            g1.h_2.a(
                provided,
                q1.x_2.d(
                    -2069896396,
                    ContinueWatchingContent(
                        itemMapper, item, contentInsets, sectionPadding, rowFocusAction,
                        stateHolderA, layoutConfig, focusRequesterA, focusRequesterB, focusRequesterC,
                        stateHolderB, stateHolderC, stateHolderD, onDispose, itemActionHandler,
                        showPosterLabels, showProgress, autoPlay, itemScale, showTitle, showBadge,
                        trailerEnabled, trailerTarget, sharedState, onEnter, onExit, spacingStart,
                        spacingEnd, spacingTop, spacingBottom, paddingStart, paddingEnd,
                        useCompactLayout, useWideLayout, cardStyle, elevation, onLongPress,
                        onItemFocused, onRetry, onPlay, onCancel, onRefresh, titleState,
                        scrollListener, onSelectLater, onFocusRequest, onLoadMore, onClear,
                        onRowClick, state3
                    ),
                    composer
                ),
                composer,
                56
            )

            // This is the only path that puts the heading after the content, with false as its
            // first argument and 438 in place of 432.
            if (isCW && state == false && hasContinueWatchingRow) {
                impl.d0(-27797196)
                val typography = x5.k2_2.a
                DeferredActionKt.DeferredAction(
                    false, true, 52,
                    h3.t0_2.a(
                        (impl.j(typography) as x5.j2_2).h,
                        0L, 0L, l3.t_2.o, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211
                    ),
                    composer, 438, 0
                )
                impl.p(false)
            } else {
                impl.d0(-27569842)
                impl.p(false)
            }
            // The p(true) call is paired with the h0 call that opened the column, and p(false)
            // with d0(590200438).
            impl.p(true)
            impl.p(false)
        } else {
            impl.X()
        }
        return Unit
    }
}
