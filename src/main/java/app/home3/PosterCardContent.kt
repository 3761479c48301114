/*
 * Implements a two-argument function that draws one row of poster cards from a composer and an Int
 * change mask. On the non-skip path it joins focusRequester and a RowFocusFallback into the row
 * modifier, derives horizontal padding and an arrangement, and passes these, listState and a
 * PosterRowItems lambda to a.a_2.b. Most constructor values are only forwarded into
 * PosterRowItems; every field is a val, so the class holds no state of its own between calls.
 */
package app.home3

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

// Lazy row of cards; the focus fallback and the row content are cached in the composer
// and rebuilt only when one of their inputs changes.
class PosterCardContent(
    val row: RowEntry,
    val focusedRowState: g1.d3_2<*>,
    val focusRequester: b2.z_2,
    val restoreState: g1.d3_2<*>,
    val itemFocusRequesters: Map<*, *>,
    val horizontalPadding: Float,
    val listState: g0.f0_2,
    val primaryState: g1.i1_2<*>,
    val secondaryState: g1.i1_2<*>,
    val rowKey: String,
    val itemContent: Function3<*, *, *, *>,
    val firstItemState: g1.d3_2<*>,
    val lastItemState: g1.d3_2<*>,
    val onRowEnter: Function0<*>,
    val onRowLeave: Function0<*>,
    val cardWidth: Float,
    val cardHeight: Float,
    val showTitles: Boolean,
    val showProgress: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val cardCornerRadius: Float,
    val onItemFocused: Function1<*, *>,
    val onItemClick: Function1<*, *>,
    val onItemLongClick: Function2<*, *, *>,
    val useSmallLayout: Boolean,
    val focusedItemState: g1.d3_2<*>,
    val pendingFocusState: g1.d3_2<*>,
    val onItemSelected: Function1<*, *>,
    val isRowFocused: Boolean,
    val trailerEnabled: Boolean,
    val trailerAutoplay: Boolean,
    val focusedScale: Float,
    val unfocusedScale: Float,
    val focusedElevation: Float,
    val borderWidth: Float,
    val trailerCornerRadius: Float,
    val trailerMuted: Boolean,
    val trailerLooping: Boolean,
    val trailerTarget: FocusedPosterTrailerPlaybackTarget,
    val onTrailerStart: Function0<*>,
    val onTrailerEnd: Function0<*>,
    val onTrailerProgress: Function1<*, *>,
    val onTrailerError: Function1<*, *>,
    val onTrailerReady: Function1<*, *>,
    val trailerOverlay: Function3<*, *, *, *>,
    val onTrailerStateChange: Function2<*, *, *>,
    val onRowExit: Function0<*>,
    val onScrollChange: Function1<*, *>,
    val trailerState: g1.i1_2<*>,
    val lastFocusedState: g1.i1_2<*>
) : (Any?, Any?) -> Any? {

    // composerArg must be a g1.k0_2 and changedArg an Int; otherwise the casts throw
    // ClassCastException before anything is drawn.
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as g1.n_2
        val changed = changedArg as Int
        val composerImpl = composer as g1.k0_2
        // The arguments are bit 0 of changed and whether its low two bits differ from 2: changed =
        // 2 gives (0, false), changed = 3 gives (1, true). When U returns false only X runs and no
        // row is built.
        if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
            // focusedRowState takes part only when hasFocusState(row) is true; otherwise null goes
            // to both the change checks and PosterRowItems.
            val trackedRowState = if (hasFocusState(row)) focusedRowState else null
            val focusModifier = b2.d_2.d(w1.n_2.b, focusRequester)
            // Boolean or does not short-circuit, so f runs on both values even when the first
            // already returns true.
            val restoreChanged = composerImpl.f(restoreState) or composerImpl.f(itemFocusRequesters)
            var restoreFallback = composerImpl.R()
            val empty = g1.m_2.a
            // The fallback is rebuilt, with its third argument fixed at 0, and handed to o0 when
            // either input changed or R returned the same object as g1.m_2.a; otherwise the value
            // from R is reused.
            if (restoreChanged || restoreFallback === empty) {
                restoreFallback = RowFocusFallback(restoreState, itemFocusRequesters, 0)
                composerImpl.o0(restoreFallback)
            }
            // Whatever R yields here must be a zero-argument function, or the cast fails.
            val rowModifier = y.l.m(b2.d_2.f(focusModifier, restoreFallback as Function0<*>))
            // Only horizontalPadding varies; the other two arguments are constants.
            val contentPadding = e0.b_2.c(horizontalPadding, 0.0f, 2)
            val arrangement = e0.i_2.g(ib.l0_2.a.f)
            // Floats go through c, Booleans through g, enums through d and all other values
            // through f; as with the fallback, every check runs on every pass.
            var itemsChanged = composerImpl.f(row)
            itemsChanged = itemsChanged or composerImpl.f(primaryState)
            itemsChanged = itemsChanged or composerImpl.f(secondaryState)
            itemsChanged = itemsChanged or composerImpl.f(rowKey) or composerImpl.f(itemFocusRequesters)
            itemsChanged = itemsChanged or composerImpl.f(itemContent)
            itemsChanged = itemsChanged or composerImpl.f(firstItemState)
            itemsChanged = itemsChanged or composerImpl.f(lastItemState)
            itemsChanged = itemsChanged or composerImpl.f(onRowEnter)
            itemsChanged = itemsChanged or composerImpl.f(onRowLeave) or composerImpl.f(restoreState)
            itemsChanged = itemsChanged or composerImpl.c(cardWidth)
            itemsChanged = itemsChanged or composerImpl.c(cardHeight)
            itemsChanged = itemsChanged or composerImpl.g(showTitles)
            itemsChanged = itemsChanged or composerImpl.g(showProgress)
            // cardStyle is checked through its ordinal, not the enum object; with or, d runs
            // regardless of the left-hand result.
            itemsChanged = composerImpl.d(cardStyle.ordinal) or itemsChanged
            itemsChanged = itemsChanged or composerImpl.c(cardCornerRadius)
            itemsChanged = itemsChanged or composerImpl.f(onItemFocused)
            itemsChanged = itemsChanged or composerImpl.f(onItemClick)
            itemsChanged = itemsChanged or composerImpl.f(onItemLongClick)
            itemsChanged = itemsChanged or composerImpl.g(useSmallLayout)
            itemsChanged = itemsChanged or composerImpl.f(focusedItemState)
            itemsChanged = itemsChanged or composerImpl.f(pendingFocusState)
            itemsChanged = itemsChanged or composerImpl.f(onItemSelected)
            itemsChanged = itemsChanged or composerImpl.g(isRowFocused)
            itemsChanged = itemsChanged or composerImpl.g(trailerEnabled)
            itemsChanged = itemsChanged or composerImpl.g(trailerAutoplay) or composerImpl.f(trackedRowState)
            itemsChanged = itemsChanged or composerImpl.c(focusedScale)
            itemsChanged = itemsChanged or composerImpl.c(unfocusedScale)
            itemsChanged = itemsChanged or composerImpl.c(focusedElevation)
            itemsChanged = itemsChanged or composerImpl.c(borderWidth)
            itemsChanged = itemsChanged or composerImpl.c(trailerCornerRadius)
            itemsChanged = itemsChanged or composerImpl.g(trailerMuted)
            itemsChanged = itemsChanged or composerImpl.g(trailerLooping)
            itemsChanged = itemsChanged or composerImpl.d(trailerTarget.ordinal)
            itemsChanged = itemsChanged or composerImpl.f(onTrailerStart)
            itemsChanged = itemsChanged or composerImpl.f(onTrailerEnd)
            itemsChanged = itemsChanged or composerImpl.f(onTrailerProgress)
            itemsChanged = itemsChanged or composerImpl.f(onTrailerError)
            itemsChanged = itemsChanged or composerImpl.f(onTrailerReady)
            itemsChanged = itemsChanged or composerImpl.f(trailerOverlay)
            itemsChanged = itemsChanged or composerImpl.f(onTrailerStateChange)
            itemsChanged = itemsChanged or composerImpl.f(onRowExit)
            itemsChanged = itemsChanged or composerImpl.f(onScrollChange)
            itemsChanged = itemsChanged or composerImpl.f(trailerState)
            // Same reuse rule as the fallback: a fresh PosterRowItems replaces the stored one only
            // when some check reported true or R returned g1.m_2.a.
            var items = composerImpl.R()
            if (itemsChanged || items === empty) {
                // Arguments are positional and follow a different order from this class's fields,
                // e.g. itemContent comes after pendingFocusState and lastFocusedState after
                // onItemLongClick; moving one shifts every later slot.
                val rowItems = PosterRowItems(
                    row, primaryState, secondaryState, rowKey, itemFocusRequesters, cardWidth, cardHeight,
                    showTitles, showProgress, cardStyle, cardCornerRadius, onItemFocused, onItemClick,
                    useSmallLayout, focusedItemState, pendingFocusState, itemContent, firstItemState,
                    lastItemState, onRowEnter, onRowLeave, restoreState, onItemLongClick, lastFocusedState,
                    onItemSelected, isRowFocused, trailerEnabled, trailerAutoplay, trackedRowState,
                    focusedScale, unfocusedScale, focusedElevation, borderWidth, trailerCornerRadius,
                    trailerMuted, trailerLooping, trailerTarget, onTrailerStart, onTrailerEnd,
                    onTrailerProgress, onTrailerError, onTrailerReady, trailerOverlay, onTrailerStateChange,
                    onRowExit, onScrollChange, trailerState
                )
                composerImpl.o0(rowItems)
                items = rowItems
            }
            // items must be a one-argument function, or the cast fails; the nulls, false and the
            // Ints 384 and 488 are fixed, so only rowModifier, listState, contentPadding,
            // arrangement, items and composer vary from call to call.
            a.a_2.b(
                rowModifier, listState, contentPadding, arrangement, null, null, false, null,
                items as Function1<*, *>, composer, 384, 488
            )
        } else {
            // Skip path: nothing is remembered or drawn, and both branches return Unit.
            composerImpl.X()
        }
        return Unit
    }
}
