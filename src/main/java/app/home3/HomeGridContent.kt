/*
 * Fills the home screen's lazy grid in a fixed top-to-bottom order: catalog rows, a live TV row
 * when watchAllowed is true, and continue watching. After that come a live TV row when
 * watchAllowed is false, the upcoming section, then the upcoming rows. Each section is added only
 * when its list is non-empty or its flag allows it. The callbacks, focus requesters and shared
 * states from the constructor are handed to per-section content objects rather than used here.
 * Single-item sections use fixed string keys, and these must stay unique within the grid.
 */
package app.home3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.addons.ui.IndexedItemInvoker
import app.grid.IndexedSpanInvoker
import app.ui4.PosterCardStyle
import app.ui.detail.ActionTask
import kotlin.jvm.internal.Ref

/**
 * Most lists and states arrive untyped and are cast to concrete types only where a section's
 * content needs them, so callers must pass matching types; generic casts are not checked element
 * by element at runtime.
 */
class HomeGridContent(
    private val catalogRows: List<Any?>,
    private val watchAllowed: Boolean?,
    private val continueWatching: List<Any?>,
    private val homeState: HomeUiState,
    private val upcomingRows: List<Any?>,
    private val showUpcoming: Boolean,
    private val upcomingEnabled: Boolean,
    private val catalogFocusRequester: FocusRequester,
    private val rowFocusState: State<*>,
    private val onItemClick: Function3<Any?, Any?, Any?, Unit>,
    private val spacing: Float,
    private val expandedState: MutableState<Any>,
    private val collapsedState: MutableState<Float>,
    private val continueWatchingState: State<*>,
    private val continueWatchingListState: LazyListState,
    private val continueWatchingFocusRequester: FocusRequester,
    private val compact: Boolean,
    private val layoutState: PosterCardStyle,
    private val onItemSelected: Function1<Any?, Unit>,
    private val onLongPress: Function4<Any?, Any?, Any?, Any?, Unit>,
    private val onSeeAll: Function1<Any?, Unit>,
    private val hasHero: Boolean,
    private val onCatalogOpen: Function1<Any?, Unit>,
    private val continueWatchingProgress: State<*>,
    private val watchProgressMap: Map<Any?, Any?>,
    private val upcomingState: State<*>,
    private val upcomingListState: LazyListState,
    private val upcomingFocus: State<*>,
    private val upcomingMap: Map<Any?, Any?>,
    private val upcomingFocusRequester: FocusRequester,
    private val isTablet: Boolean,
    private val rowFocusRequester: FocusRequester,
    private val heroMap: Map<Any?, Any?>,
    private val onRetry: Function1<Any?, Unit>,
    private val rowContent: Function3<Any?, Any?, Any?, Unit>,
    private val sectionKey: String,
    private val onEnter: Function1<Any?, Unit>,
    private val onExit: Function1<Any?, Unit>,
    private val onRefresh: Function2<Any?, Any?, Unit>,
    private val onFocus: Function2<Any?, Any?, Unit>,
) : Function1<LazyGridScope, Unit> {

    // showExtra is created anew on each call, so its value does not carry over from one grid build
    // to the next.
    override fun invoke(scope: LazyGridScope) {
        // Shared by all items of the last section
        val showExtra = Ref.BooleanRef()

        // An empty catalogRows adds no catalog items, so the grid can start directly with live TV
        // or continue watching.
        if (catalogRows.isNotEmpty()) {
            // Keys, spans and content types are computed per index from catalogRows through the
            // invoker objects. The content shares the catalog focus requester, the row focus state
            // and the expanded and collapsed states with the upcoming rows below.
            scope.items(
                count = catalogRows.size,
                key = IndexedItemInvoker(ActionTask(8), catalogRows, 22),
                span = IndexedSpanInvoker(LibraryListLambdas(0, 0), catalogRows, 1),
                contentType = IndexedItemInvoker(ActionTask(10), catalogRows, 23),
                itemContent = q1.s_2(
                    -1117249557,
                    ItemRowLambda(
                        catalogRows,
                        showUpcoming,
                        upcomingEnabled,
                        catalogFocusRequester,
                        homeState,
                        rowFocusState as g1.p1_2,
                        onItemClick,
                        spacing,
                        expandedState,
                        collapsedState
                    ),
                    true
                )
            )
        }

        // The live TV row sits above continue watching when true, below it when false
        if (watchAllowed == true) {
            // A null watchAllowed adds neither live TV item; both variants share the live_tv_home
            // content type but need distinct keys.
            scope.item(
                key = "live_tv_home_above",
                span = ActionTask(11),
                contentType = "live_tv_home",
                content = EpisodeSelectCallback.liveTvAboveContent
            )
        }

        if (continueWatching.isNotEmpty()) {
            // Added whenever the list is non-empty, independent of watchAllowed, which is only
            // forwarded to the content.
            scope.item(
                key = "continue_watching",
                span = ActionTask(12),
                contentType = "continue_watching",
                content = q1.s_2(
                    -746734416,
                    ContinueWatchingSectionItem(
                        continueWatchingState as MutableIntState,
                        continueWatchingListState,
                        watchAllowed,
                        continueWatchingFocusRequester,
                        showUpcoming,
                        compact,
                        homeState,
                        layoutState,
                        continueWatching as List<String>,
                        onItemSelected,
                        onItemClick,
                        onLongPress,
                        onSeeAll,
                        hasHero,
                        onCatalogOpen,
                        spacing,
                        continueWatchingProgress as MutableIntState,
                        watchProgressMap as Map<String, Any?>,
                        collapsedState as MutableState<Any?>
                    ),
                    true
                )
            )
        }

        if (watchAllowed == false) {
            scope.item(
                key = "live_tv_home_below",
                span = ActionTask(13),
                contentType = "live_tv_home",
                content = EpisodeSelectCallback.liveTvBelowContent
            )
        }

        // Visibility comes from homeState's upcoming flag and items, not from the showUpcoming or
        // upcomingEnabled parameters, which are only forwarded to content.
        if (homeState.upcomingVisible && homeState.upcomingItems.isNotEmpty()) {
            scope.item(
                key = "upcoming_section",
                span = ActionTask(14),
                contentType = "upcoming_section",
                content = q1.s_2(
                    -944107794,
                    ContinueWatchingSection(
                        upcomingState as MutableIntState,
                        upcomingListState,
                        homeState,
                        layoutState,
                        onItemSelected,
                        onItemClick,
                        onLongPress,
                        onSeeAll,
                        hasHero,
                        onCatalogOpen,
                        spacing,
                        upcomingFocus as MutableIntState,
                        upcomingMap as Map<String, Float>,
                        upcomingFocusRequester,
                        collapsedState as MutableState<Boolean?>
                    ),
                    true
                )
            )
        }

        // upcomingRows must hold pairs of ContentBase and String for the content cast. Unlike the
        // catalog rows, this content also gets the shared showExtra flag, the hero map and the
        // enter, exit, refresh and focus callbacks.
        if (upcomingRows.isNotEmpty()) {
            scope.items(
                count = upcomingRows.size,
                key = IndexedItemInvoker(ActionTask(15), upcomingRows, 24),
                span = IndexedSpanInvoker(LibraryListLambdas(0, 0), upcomingRows, 2),
                contentType = IndexedItemInvoker(ActionTask(9), upcomingRows, 25),
                itemContent = q1.s_2(
                    -1117249557,
                    HomeItemContent(
                        upcomingRows as List<Pair<ContentBase, String>>,
                        showUpcoming,
                        upcomingEnabled,
                        catalogFocusRequester,
                        homeState,
                        rowFocusState as g1.p1_2,
                        onItemClick,
                        spacing,
                        compact,
                        isTablet,
                        showExtra,
                        rowFocusRequester,
                        heroMap as MutableMap<String, b2.z_2>,
                        onRetry as (com.sysalin.tv.domain.model.MetaPreview) -> Boolean,
                        layoutState,
                        rowContent,
                        sectionKey,
                        expandedState,
                        collapsedState,
                        onEnter,
                        onExit,
                        onRefresh,
                        onFocus
                    ),
                    true
                )
            )
        }
    }
}
