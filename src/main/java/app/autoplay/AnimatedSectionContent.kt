/*
 * Renders the body of an animated stream panel as a composable that is called with the
 * AnimatedVisibilityScope it appears in. The constructor captures every input and state holder,
 * and invoke shows one of four branches, checked in priority order: the expanded flag, then a
 * non-null placeholder message, then an empty group list, and otherwise the full group list. In
 * the list branch, the caller's MutableState holders and mapState are handed to remembered handler
 * objects. The list's callbacks therefore write into state that the caller owns and shares, not
 * into this class.
 */
package app.autoplay

import app.player.ComposeLambda2
import app.player.LazyContentBuilder
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.ui.RetryLambda
import app.ui.StateUpdater
import app.ondemand.SortIndexComparator
import app.design.tokens.AppDimens
import app.design.tokens.LocalAppColors
import app.stream.BadgePlacement
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the animated stream section.
 *
 * It draws the blurred panel background and displays AnimatedSkeleton when
 * expanded, a message with retry when placeholderText != null, empty text
 * when groups is empty, or StreamGroupListContent otherwise.
 */
internal class AnimatedSectionContent(
    private val sectionTitleProvider: bc.r_2?,
    private val expanded: Boolean,
    private val loading: Boolean,
    private val placeholderText: String?,
    private val onRetry: (() -> Unit)?,
    private val groups: List<*>,
    private val onSelect: ((Any?) -> Unit)?,
    private val selectedIndex: Int,
    private val showBadges: Boolean,
    private val onBack: (() -> Unit)?,
    private val filterChips: List<*>,
    private val selectedFilter: String,
    private val isCompact: Boolean,
    private val badgePlacement: BadgePlacement,
    private val showHeader: Boolean,
    private val onItemSelected: ((Any?) -> Unit),
    private val coroutineScope: CoroutineScope,
    private val sortedStreams: List<*>,
    private val extras: List<*>,
    private val onDismiss: (() -> Unit)?,
    private val indexState: MutableState<Int>,
    private val stateA: MutableState<Any?>,
    private val stateB: MutableState<Any?>,
    private val mapState: Map<Any?, Any?>,
    private val stateC: MutableState<Any?>
) {

    /**
     * Builds the panel modifier and tint on each composition, then fills a centered Box with the
     * branch chosen below.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Clipping comes before the optional extra modifier and the background, so both are
        // confined to the rounded corners. When sectionTitleProvider is null, the bare Modifier
        // adds nothing to the chain.
        val modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(AppDimens.panelCornerRadius))
            .then(
                sectionTitleProvider?.let { hazeSource ->
                    bc.d_2.a(hazeSource, remember { SortIndexComparator(3) })
                } ?: Modifier
            )

        // The tint depends only on whether sectionTitleProvider is present. A fixed color at 65%
        // alpha is used when it is, and the theme surface color at 50% alpha otherwise.
        val color = sectionTitleProvider?.let {
            Color(4280032286L).copy(alpha = 0.65f)
        } ?: LocalAppColors.current.surface.copy(alpha = 0.5f)

        Box(
            modifier = modifier.background(color, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            // Branch order decides what is shown. Expanded wins even when a placeholder or groups
            // exist, and a non-null placeholder hides a non-empty group list, so reordering these
            // cases changes the visible content.
            when {
                expanded -> {
                    // The loading flag is passed through to LoadingState; it does not take part in
                    // choosing the branch.
                    LoadingState(loading, currentComposer, 0)
                }
                placeholderText != null -> {
                    StreamMessage(placeholderText, onRetry)
                }
                groups.isEmpty() -> {
                    EmptyStreamsText()
                }
                else -> {
                    // Stream group list content
                    val viewMode = indexState.value
                    // Keyed on onItemSelected, coroutineScope and sortedStreams, so a new builder
                    // is created when any of those changes. stateA, stateB and mapState are not
                    // keys, so passing different references for them alone keeps the earlier
                    // instance.
                    val itemSelectedHandler = remember(onItemSelected, coroutineScope, sortedStreams) {
                        LazyContentBuilder(
                            onItemSelected,
                            coroutineScope,
                            stateA,
                            stateB,
                            sortedStreams,
                            mapState
                        )
                    }
                    // Recreated only when sortedStreams or coroutineScope changes. The stateA and
                    // stateB captured at that point stay bound until then.
                    val dismissHandler = remember(sortedStreams, coroutineScope) {
                        ComposeLambda2(
                            15,
                            stateA,
                            stateB,
                            sortedStreams,
                            coroutineScope
                        )
                    }
                    // Remembered without keys, so the first stateA seen at this position stays
                    // bound even if a different MutableState is passed later; the same holds for
                    // stateC below.
                    val searchHandler = remember {
                        RetryLambda(22, stateA)
                    }
                    val stateHandler = remember {
                        StateUpdater(26, stateC)
                    }
                    // viewMode was read from indexState.value during composition, so any write to
                    // indexState recomposes this branch with the new value.
                    StreamGroupList(
                        groups,
                        onSelect,
                        selectedIndex,
                        showBadges,
                        onBack,
                        viewMode,
                        filterChips,
                        selectedFilter,
                        isCompact,
                        loading,
                        badgePlacement,
                        showHeader,
                        itemSelectedHandler,
                        extras,
                        dismissHandler,
                        searchHandler,
                        stateHandler,
                        onDismiss, currentComposer, 0
                    )
                }
            }
        }
    }
}
