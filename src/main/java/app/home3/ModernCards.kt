@file:JvmName("ModernCardsKt")

package app.home3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui4.ContinueWatchingCard
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

// The home cards in compiled form, under the names their restart lambdas call.

/**
 * A continue-watching card of [entry]'s item, [width] by [height] dp in [style], taking focus from
 * [focusRequester]; a click runs [onClick]. The card is the build's [ContinueWatchingCard] (corners of 8 dp); the
 * flags, [alpha] and the two callbacks whose work no file tells keep the form of the call. Its restart lambda is
 * [RowBinder].
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ContinueWatchingCard(
    entry: ContinueWatchingEntry, focusRequester: b2.z_2, showTitle: Boolean, width: Float, height: Float,
    showRating: Boolean, showBadge: Boolean, style: ContinueWatchingCardStyle, alpha: Float, onClick: () -> Unit,
    onFocus: Function1<*, *>, onLongClick: Function1<*, *>, modifier: w1.q_2?, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x7c2e94b1)
    invokeComposable({
        ContinueWatchingCard(
            entry.item, onClick, {}, (modifier ?: Modifier).focusRequester(focusRequester), Dp(width), Dp(height),
            false, false, style, false, Dp(8f),
        )
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        RowBinder(
            entry, focusRequester, showTitle, width, height, showRating, showBadge, style, alpha, onClick, onFocus,
            onLongClick, modifier, changed,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * A catalog row's card of [item], [cardWidth] by [cardHeight] dp, taking focus from [focusRequester]: a button with
 * the item's title (while [showTitle]) that runs [onClick]. The other values and callbacks keep the form of the
 * call ([icons] is the card's content where the home row's item content calls it, app.home3.CatalogRowItemContent;
 * the restart keeps it in PosterRowBinder's form). Its restart lambda is [PosterRowBinder].
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun CatalogRowItemContent(
    item: CatalogItem, icons: Any?, focusRequester: b2.z_2, showTitle: Boolean, showTrailer: Boolean,
    showRating: Boolean, showBadge: Boolean, progress: g1.d3_2<*>?, cardWidth: Float, cardHeight: Float,
    cornerRadius: Float, elevation: Float, spacing: Float, focused: Boolean, pressed: Boolean, playing: Boolean,
    trailerTarget: FocusedPosterTrailerPlaybackTarget?, onClick: () -> Unit, onLongClick: Function0<*>,
    onFocus: Function0<*>, onKeyPress: Function1<*, *>, onRemove: Function0<*>, onMove: Function1<*, *>,
    onAction: Function0<*>, onChange: Function1<*, *>, badgeContent: Function3<*, *, *, *>?,
    footerContent: Function2<*, *, *>?, onSelect: Function0<*>, onDismiss: Function0<*>, onHover: Function1<*, *>,
    state: g1.i1_2<*>?, modifier: w1.q_2?, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x2f5a7d03)
    invokeComposable({
        Button(
            onClick = onClick,
            modifier = (modifier ?: Modifier).focusRequester(focusRequester).size(Dp(cardWidth), Dp(cardHeight)),
        ) {
            if (showTitle) Text(item.title.orEmpty())
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        PosterRowBinder(
            item, icons as? y0.a_2, focusRequester, showTitle, showTrailer, showRating, showBadge, progress, cardWidth, cardHeight,
            cornerRadius, elevation, spacing, focused, pressed, playing, trailerTarget, onClick, onLongClick, onFocus,
            onKeyPress, onRemove, onMove, onAction, onChange, badgeContent, footerContent, onSelect, onDismiss, onHover,
            state, modifier, changed,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * A modern card of [item] in [modifier]: a button with [titleText] that runs [onPrimary] while [enabled], over
 * [subtitleText], and the loading indicator while [isLoading]. The other values and callbacks keep the form of
 * the call. Its restart lambda is [SectionContentBinder].
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ModernCardContent(
    item: CatalogItem, enabled: Boolean, focused: Boolean, selected: Boolean, progress: runtime.StateHolder2<*>?,
    startPadding: Float, endPadding: Float, topPadding: Float, hasTrailer: Boolean, showLabels: Boolean,
    showBadge: Boolean, showActions: Boolean, titleText: String?, subtitleText: String?, isLoading: Boolean,
    imageUrl: String?, logoUrl: String?, focusRequester: focus.FocusRequester2?, onPrimary: () -> Unit,
    onSecondary: Function1<*, *>, onTertiary: Function0<*>, onQuaternary: Function0<*>, onQuinary: Function0<*>,
    onSenary: Function0<*>, modifier: modifier.Modifier2?, composer: runtime.Composer, changed: Int, changed1: Int,
    changed2: Int,
) {
    composer.startRestartGroup(0x5b16c8e9)
    invokeComposable({
        Column(modifier ?: Modifier) {
            Button(onClick = onPrimary, enabled = enabled) { Text(titleText.orEmpty()) }
            subtitleText?.let { Text(it) }
            if (isLoading) components.LoadingIndicator()
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        SectionContentBinder(
            item, enabled, focused, selected, progress, startPadding, endPadding, topPadding, hasTrailer, showLabels,
            showBadge, showActions, titleText, subtitleText, isLoading, imageUrl, logoUrl, focusRequester, onPrimary,
            onSecondary, onTertiary, onQuaternary, onQuinary, onSenary, modifier, changed, changed1, changed2,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * A home catalog row: its title over a card per item (its name) that runs [onClick], the first taking focus
 * from [focusRequester]. The other values and callbacks keep the form of the call. Its restart lambda is
 * [FocusedPosterContent].
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun CatalogRow(
    row: com.sysalin.tv.domain.model.CatalogRow, onClick: Function0<*>, focusRequester: focus.FocusRequester2,
    focusState: runtime.StateHolder2<*>?, cardWidth: Float, shape: app.coroutines.AnimationSpecProvider?, index: Int,
    label: String?, titleMap: app.init.MapHolder?, subtitleMap: app.init.MapHolder?, logoMap: app.init.MapHolder?,
    progressState: runtime.StateHolder2<*>?, trailerState: runtime.StateHolder2<*>?, loadingState: runtime.StateHolder2<*>?,
    onRetry: Function0<*>?, onFocusChange: Function3<*, *, *, *>?, showLabels: Boolean, showBadge: Boolean,
    showActions: Boolean, cornerRadius: Float, isEnabled: Boolean, isSelected: Boolean, hasTrailer: Boolean,
    trailerTarget: FocusedPosterTrailerPlaybackTarget?, isFocused: runtime.StateHolder2<*>?, onPlay: Function0<*>?,
    onMenu: Function0<*>?, paddingStart: Float, paddingEnd: Float, paddingTop: Float, paddingBottom: Float,
    spacing: Float, elevation: Float, isLoading: Boolean, isPlaying: Boolean, cardStyle: ContinueWatchingCardStyle?,
    scale: Float, onRemove: Function1<*, *>?, onSelect: Function1<*, *>?, onDetail: Function1<*, *>?,
    onAction: Function2<*, *, *>?, onCancel: Function1<*, *>?, onConfirm: Function1<*, *>?,
    selectedState: runtime.MutableState<*>?, onHover: Function1<*, *>?, onLongClick: Function3<*, *, *, *>?,
    onToggle: Function2<*, *, *>?, onDismiss: Function3<*, *, *, *>?, onRefresh: Function0<*>?,
    onScroll: Function1<*, *>?, rowState: runtime.StateHolder2<*>?, titleState: app.init.MapHolder?,
    composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x5b1e0c47)
    invokeComposable({
        Column {
            Text(row.catalogName)
            for ((i, item) in row.items.withIndex()) {
                val cardModifier = if (i == 0) Modifier.focusRequester(focusRequester) else Modifier
                Button(onClick = { onClick.invoke() }, modifier = cardModifier) { Text(item.name) }
            }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        FocusedPosterContent(
            row, onClick, focusRequester, focusState, cardWidth, shape, index, label, titleMap, subtitleMap, logoMap,
            progressState, trailerState, loadingState, onRetry, onFocusChange, showLabels, showBadge, showActions,
            cornerRadius, isEnabled, isSelected, hasTrailer, trailerTarget, isFocused, onPlay, onMenu, paddingStart,
            paddingEnd, paddingTop, paddingBottom, spacing, elevation, isLoading, isPlaying, cardStyle, scale, onRemove,
            onSelect, onDetail, onAction, onCancel, onConfirm, selectedState, onHover, onLongClick, onToggle, onDismiss,
            onRefresh, onScroll, rowState, titleState, changed,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}
