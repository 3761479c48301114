/*
 * Draws the home rows as a restartable composable. It opens a restart group, composes a column
 * from the current value of state, and closes the group. It then registers a HomeScreenBinder
 * holding every argument, so the runtime can call it again when the state it read changes. Of its
 * many parameters, only state, modifier, onItemSelect, composer and changed are read.
 */
@file:JvmName("HomeRowsKt")

package app.home3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

/**
 * The home rows in their default layout, in compiled form: when [state] holds the home's state ([HomeUiState]),
 * each catalog row's name over its items' names, an item's click handing the item to [onItemSelect]; while the
 * home loads, the loading indicator. The other values are passed and unused (no file tells their work). Its
 * restart lambda is [HomeScreenBinder].
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun DefaultLayoutFlags(
    state: g1.d3_2<*>, catalog: jb.o_2, host: g0.f0_2, onOpen: jb.q_2, onClose: jb.q_2, onRefresh: jb.q_2,
    header: HomeScreenFocusState, focusState: g1.d3_2<*>, selection: g1.d3_2<*>, scrollState: g1.d3_2<*>,
    onScroll: Function1<*, *>, theme: b2.z_2, topPadding: Float, sidePadding: Float, onBack: Function0<*>,
    listState: a0.e_2, onItemLongClick: Function3<*, *, *, *>, onCardFocus: Function3<*, *, *, *>,
    onCardClick: Function2<*, *, *>, onRowFocus: Function3<*, *, *, *>, onRowSelect: Function1<*, *>,
    onPosterFocus: Function1<*, *>, onPosterLongClick: Function1<*, *>, onRetryAll: Function0<*>,
    onItemFocus: Function1<*, *>, onItemSelect: Function1<*, *>, onRowScroll: Function2<*, *, *>,
    onRowLoaded: Function1<*, *>, onRowRemoved: Function1<*, *>, rowState: g1.i1_2<*>, channelRepository: jb.p_2,
    secondaryRepository: jb.p_2, showTitle: Boolean, showRating: Boolean, showBadge: Boolean, cardScale: Float,
    isFocused: Boolean, isPressed: Boolean, isPlaying: Boolean, trailerTarget: FocusedPosterTrailerPlaybackTarget?,
    focusedKey: g1.d3_2<*>, onPlayClick: Function0<*>, onInfoClick: Function0<*>, cardWidth: Float,
    cardHeight: Float, cornerRadius: Float, elevation: Float, spacing: Float, focusedScale: Float,
    hasTrailer: Boolean, hasArtwork: Boolean, cardStyle: ContinueWatchingCardStyle?, alpha: Float,
    pendingKey: g1.d3_2<*>, sortKey: g1.d3_2<*>, filterKey: g1.d3_2<*>, onCloseAll: Function0<*>,
    onTabSelect: Function1<*, *>, onTabChange: Function1<*, *>, tabIndex: g1.d3_2<*>, onPageChange: Function1<*, *>,
    onPageScroll: Function1<*, *>, pageState: g1.d3_2<*>, onItemMove: Function1<*, *>, dragState: g1.i1_2<*>,
    onDragEnd: Function1<*, *>, dragIndex: g1.p1_2, onDragStart: Function1<*, *>, onDragUpdate: Function1<*, *>,
    isDragging: Boolean, modifier: w1.q_2?, composer: g1.n_2, changed: Int, changed1: Int, changed2: Int,
    changed3: Int,
) {
    // The fixed key marks this group among its siblings. It must be closed by the endRestartGroup
    // below before returning, or the composer's groups get out of step.
    composer.startRestartGroup(0x3d7a51c9)
    invokeComposable({
        // Reading state.value inside the composed block records the read, so a new value
        // recomposes this scope. A value that is not a HomeUiState gives null and an empty column.
        val home = state.value as? HomeUiState
        Column((modifier ?: Modifier) as Modifier) {
            // The indicator is drawn above the rows, not in their place, so rows already loaded
            // stay listed while loading.
            if (home?.isLoading == true) components.LoadingIndicator()
            // A null home or null row list yields no rows; the indicator may still show.
            home?.catalogRows.orEmpty().forEach { row ->
                Text(row.catalogName)
                // Each item gets one clickable Text, and a click hands the item object itself to
                // onItemSelect, not its index.
                row.items.forEach { item ->
                    Text(item.name, Modifier.clickable { (onItemSelect as (Any?) -> Unit).invoke(item) })
                }
            }
        }
    }, composer, changed)
    // When endRestartGroup returns null, no binder is registered. Otherwise the binder's arguments
    // must stay in its constructor's order, because a restart replays them into this function with
    // the same changed flags.
    composer.endRestartGroup()?.updateScope(
        HomeScreenBinder(
            state, catalog, host, onOpen, onClose, onRefresh, header, focusState, selection, scrollState, onScroll,
            theme, topPadding, sidePadding, onBack, listState, onItemLongClick, onCardFocus, onCardClick, onRowFocus,
            onRowSelect, onPosterFocus, onPosterLongClick, onRetryAll, onItemFocus, onItemSelect, onRowScroll,
            onRowLoaded, onRowRemoved, rowState, channelRepository, secondaryRepository, showTitle, showRating,
            showBadge, cardScale, isFocused, isPressed, isPlaying, trailerTarget, focusedKey, onPlayClick,
            onInfoClick, cardWidth, cardHeight, cornerRadius, elevation, spacing, focusedScale, hasTrailer,
            hasArtwork, cardStyle, alpha, pendingKey, sortKey, filterKey, onCloseAll, onTabSelect, onTabChange,
            tabIndex, onPageChange, onPageScroll, pageState, onItemMove, dragState, onDragEnd, dragIndex,
            onDragStart, onDragUpdate, isDragging, modifier, changed, changed1, changed2, changed3,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}
