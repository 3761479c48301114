/*
 * Renders one entry of a lazy catalog row, picked by the index the lazy list passes in. On each
 * run it takes the item at that index, gets or creates that index's entry in the shared itemStates
 * map, and remembers a start action and a derived focus state keyed on the section id and index.
 * Continue-watching content goes to ContinueWatchingCard. Catalog entries and error events get a
 * top-start box layout node that wraps the inner CatalogRowItemContent call. Neighbours are read
 * by index from section.catalogRow.items, while the item itself comes from items, so both lists
 * are expected to line up.
 */
package app.home3

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.ui.detail.DeferredAction2
import app.player.ComposeErrors
import app.player.ItemClickAction
import app.ui4.PlaceholderFocusProperties
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Acts as a four-argument item lambda taking scope, index, composer and change flags, so an
 * instance can stand where lazy item content is expected; every constructor value is captured once
 * and read on each invocation.
 */
class CatalogRowItemContent(
    val items: List<CatalogItem>,
    val itemStates: MutableMap<Int, b2.z_2>,
    val section: HomeCatalogRow,
    val cardWidth: Float,
    val cardHeight: Float,
    val showLabels: Boolean,
    val showProgress: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val spacing: Float,
    val onItemClick: (Int) -> Unit,
    val onItemLongClick: (Int) -> Unit,
    val trailerEnabled: Boolean,
    val trailerVisible: State<Boolean>,
    val trailerMuted: State<Boolean>,
    val onCardFocus: (Int, Boolean, Int) -> Unit,
    val isScrolling: State<Boolean>,
    val isFocused: State<Boolean>,
    val onEnter: () -> Unit,
    val onSelect: () -> Unit,
    val isHovered: State<Boolean>,
    val onTrailerEnded: (String, String) -> Unit,
    val trailerPlayerState: MutableState<Int>,
    val onMoreClick: (String) -> Unit,
    val isPlaying: Boolean,
    val isMuted: Boolean,
    val isFirstRow: Boolean,
    val trailerPosition: State<Long>,
    val cardPadding: Float,
    val titleSize: Float,
    val subtitleSize: Float,
    val progressHeight: Float,
    val iconSize: Float,
    val showDescription: Boolean,
    val showRating: Boolean,
    val trailerTarget: FocusedPosterTrailerPlaybackTarget?,
    val onStartTrailer: () -> Unit,
    val onExitTrailer: () -> Unit,
    val onPlayRequest: (String) -> Unit,
    val onQueueRequest: (String) -> Unit,
    val onInfoRequest: (String) -> Unit,
    val onLoadMore: (String, String, String) -> Unit,
    val onSeek: (Any?, Any?) -> Unit,
    val onRetry: () -> Unit,
    val onFocusItem: (String) -> Unit,
    val listState: MutableState<Int>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        boxScope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int
    ) {
        var dirty = flags
        // When the caller leaves the scope's change bits unset, the composer is asked directly and
        // the answer is recorded as 4 (changed) or 2 (same).
        if ((flags and 6) == 0) {
            dirty = (if (composer.changed(boxScope)) 4 else 2) or flags
        }
        // Same pattern for index, recorded as 32 (changed) or 16 (same).
        if ((flags and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }

        // The body runs unless the flags report the scope and index as unchanged; when it is
        // skipped, the composer jumps past this whole group.
        if (!composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }

        // Throws if index is past the end of items.
        val item = items[index]

        composer.startReplaceGroup(-2091138317)
        // State is kept per index rather than per item, so a different item that lands on the same
        // index reuses the existing entry.
        val itemState = itemStates.getOrPut(index) { b2.z_2() }

        val sectionKey: String = section.id
        val catalogRow = section.catalogRow
        val isContinueWatching = sectionKey == "continue_watching" || sectionKey == "upcoming_section"

        // Avoids a second composer query when the flags already know the answer. Bits 32 make xor
        // give 16, and the check (dirty and 48) == 32 marks it changed. Bits 16 give 32, which is
        // not above 32, so it counts as unchanged. Bits 0 give 48, so composer.changed(index) is
        // consulted.
        val indexBits = (dirty and 112) xor 48
        val changed = composer.changed(sectionKey) or
            (indexBits > 32 && composer.changed(index) || (dirty and 48) == 32) or
            composer.changed(isContinueWatching)

        var existing = composer.rememberedValue()
        // Other captured values, such as onCardFocus, isScrolling and onEnter, are not keys, so
        // the remembered action keeps the ones it first captured until the section id, index or
        // continue-watching flag changes.
        if (changed || existing === Composer.Empty) {
            val trackYScroll = isScrolling
            val focused = isFocused
            val enter = onEnter
            val snapToTop = onCardFocus
            val action = DeferredAction2(snapToTop, section, index, isContinueWatching, trackYScroll, focused, enter)
            composer.updateRememberedValue(action)
            existing = action
        }
        val onStartTrailer_remembered = existing as () -> Unit

        val sectionChanged = composer.changed(sectionKey)
        val changed2 = (indexBits > 32 && composer.changed(index) || (dirty and 48) == 32) or sectionChanged
        var existing2 = composer.rememberedValue()
        // Keyed only on section id and index. The derived state recomputes by itself when the
        // State objects it reads change, and reading .value below subscribes this scope to it.
        if (changed2 || existing2 === Composer.Empty) {
            val select = onSelect
            val ctxState = isHovered
            val visible = isScrolling
            val visibleOn = isFocused
            existing2 = derivedStateOf(PosterFocusCheck(visible, section, visibleOn, index, select, ctxState))
            composer.updateRememberedValue(existing2)
        }
        val isFocused_selected = existing2 as State<Boolean>

        val contentType = item.content
        // Continue-watching content gets its own card and emits no box node. Any other content
        // must be CatalogEntry or ErrorEvent, or composition fails.
        if (contentType is ContinueWatchingEntry) {
            composer.startReplaceGroup(-2089926373)
            ContinueWatchingCard(
                contentType, itemState, isFocused_selected.value, cardWidth, cardHeight, showLabels,
                showProgress, cardStyle, spacing, onStartTrailer_remembered, onItemClick, onItemLongClick,
                null, composer, 0
            )
            composer.endReplaceGroup()
        } else {
            val isPoster = contentType is CatalogEntry
            if (!isPoster && contentType !is ErrorEvent) {
                throw ComposeErrors.createError(composer, -1314340803, false)
            }
            composer.startReplaceGroup(-2088720163)

            // getOrNull yields null at the row ends, so index 0 has no prevItem and the last index
            // has no nextItem.
            val nextItem: MetaPreview? = catalogRow.items.getOrNull(index + 1)?.meta
            val prevItem: MetaPreview? = catalogRow.items.getOrNull(index - 1)?.meta

            val metaInfo = item.meta

            // A catalog entry whose itemId contains the placeholder marker counts as loading;
            // error events never do.
            val isLoading = isPoster && (contentType as CatalogEntry).itemId.contains("__placeholder_")

            val onTrailerClicked: () -> Unit
            // The click action is rebuilt only when the meta or addonBaseUrl changes, and
            // contentType itself is not a key.
            if (isPoster && metaInfo != null) {
                composer.startReplaceGroup(-2088292735)
                val trailerUrl = (contentType as CatalogEntry).addonBaseUrl
                val clickChanged = composer.changed(metaInfo) or composer.changed(trailerUrl)
                var clickRemembered = composer.rememberedValue()
                if (clickChanged || clickRemembered === Composer.Empty) {
                    clickRemembered = ItemClickAction(onTrailerEnded, metaInfo, contentType)
                    composer.updateRememberedValue(clickRemembered)
                }
                onTrailerClicked = clickRemembered as () -> Unit
                composer.endReplaceGroup()
            } else {
                // Non-poster items, or posters without meta, share a fixed handler that is stored
                // once and never rebuilt.
                composer.startReplaceGroup(-2087965034)
                var defaultClick = composer.rememberedValue()
                if (defaultClick === Composer.Empty) {
                    defaultClick = EmptyClickHandler
                    composer.updateRememberedValue(defaultClick)
                }
                onTrailerClicked = defaultClick as () -> Unit
                composer.endReplaceGroup()
            }

            val navTarget = if (isPoster) {
                (contentType as CatalogEntry).focusKey
            } else {
                // Only reachable if the earlier type check did not throw, so this throw guards the
                // branch statically.
                if (contentType !is ErrorEvent) {
                    throw NoWhenBranchMatchedException()
                }
                contentType.focusKey
            }

            // trailerPlayerState is captured but is not a key, so the first instance stays in use
            // while the other four values are unchanged.
            val navChanged = composer.changed(trailerEnabled) or
                composer.changed(trailerVisible) or
                composer.changed(trailerMuted) or
                composer.changed(navTarget)

            var navRemembered = composer.rememberedValue()
            if (navChanged || navRemembered === Composer.Empty) {
                navRemembered = TrailerFocusAction(trailerEnabled, trailerVisible, trailerMuted, navTarget, trailerPlayerState)
                composer.updateRememberedValue(navRemembered)
            }
            val onTrailerClick = navRemembered as () -> Unit

            var modifier: Modifier = Modifier
            // Placeholders after the first position get special focus properties, while a
            // placeholder at index 0 keeps the plain modifier.
            if (isLoading && index > 0) {
                composer.startReplaceGroup(-2086840354)
                var bringIntoView = composer.rememberedValue()
                if (bringIntoView === Composer.Empty) {
                    bringIntoView = PlaceholderFocusProperties
                    composer.updateRememberedValue(bringIntoView)
                }
                modifier = modifier.focusProperties(bringIntoView as (FocusProperties) -> Unit)
                composer.endReplaceGroup()
            } else {
                // An empty group keeps the group structure the same shape in both branches, so
                // positional memory stays aligned.
                composer.startReplaceGroup(-1314239841)
                composer.endReplaceGroup()
            }

            // A top-start box that does not propagate minimum constraints to its children.
            val boxMeasure = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)

            val compositeHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(modifier)

            composer.startReusableNode()
            // A new layout node is created only on first insertion; on recomposition the existing
            // node is reused.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }

            val updater = Updater<ComposeUiNode>(composer)
            // Measure policy, composition locals, key hash and modifier are written into the node;
            // set only reapplies a value when it differs from the stored one.
            updater.set(boxMeasure, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            updater.set(compositeHash, ComposeUiNode.SetCompositeKeyHash)
            updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            updater.set(materialized, ComposeUiNode.SetModifier)

            val focusCallback = isFocused_selected.value
            val callbackChanged = composer.changed(nextItem) or composer.changed(prevItem) or
                composer.changed(onMoreClick)
            var existingCallback = composer.rememberedValue()
            if (callbackChanged || existingCallback === Composer.Empty) {
                // Rebuilt when either neighbour's meta or onMoreClick changes.
                existingCallback = ItemClickAction(nextItem, onMoreClick, prevItem, 7)
                composer.updateRememberedValue(existingCallback)
            }
            val onNeighborsClick = existingCallback as () -> Unit

            // Receives both the constructor's onStartTrailer and the remembered start action from
            // above, alongside the neighbour and trailer callbacks.
            CatalogRowItemContent(
                item, contentType, itemState, focusCallback, isPlaying, isMuted, isFirstRow, trailerPosition,
                cardPadding, titleSize, subtitleSize, progressHeight, iconSize, showDescription, trailerEnabled,
                showRating, trailerTarget, onTrailerClick, onStartTrailer, onExitTrailer, onPlayRequest,
                onStartTrailer_remembered, onQueueRequest, onNeighborsClick, onInfoRequest, onLoadMore, onSeek,
                onTrailerClicked, onRetry, onFocusItem, listState, null, composer, 0
            )

            // Closes the box node before its branch group; the end calls must mirror the start
            // calls exactly.
            composer.endNode()
            composer.endReplaceGroup()
        }
        // Closes the group opened at the top of the body, after whichever branch ran.
        composer.endReplaceGroup()
    }

}
