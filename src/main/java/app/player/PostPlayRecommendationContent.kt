/*
 * Emits one row of post-play controls for a recommendation, as a Function3 called with a scope, a
 * composer and a changed mask. It first decides from the mask whether to run the body or call X().
 * It then computes a shared button width, sets up a node with rowMeasurePolicy, and calls the
 * primary item, the block gated by showNext and, when more than one recommendation exists,
 * previous and next icon buttons. Each click and focus callback is stored through the composer: a
 * new PrimaryActionClick, IndexedStateAction, NavigationClick or FocusBinder is built only when a
 * composerImpl.f or g check on its inputs is true or R() returns g1.m_2.a; otherwise the stored
 * instance is reused.
 */
package app.player

import androidx.compose.ui.graphics.vector.VectorPainter
import coil3.compose.AsyncImagePainter
import com.sysalin.livetv.R
import app.config2.AppFlags
import app.design.tokens.AppSpacing
import theme.MotionSpecs

class PostPlayRecommendationContent(
    @JvmField val recommendation: PostPlayRecommendation,
    @JvmField val state: PostPlayRecommendationUiState,
    @JvmField val showDetails: Boolean,
    @JvmField val detailsIcon: VectorPainter,
    @JvmField val playIcon: AsyncImagePainter,
    @JvmField val onPlay: (PostPlayRecommendation) -> Unit,
    @JvmField val onRecommendationSelected: (PostPlayRecommendation) -> Unit,
    @JvmField val showPlayButton: Boolean,
    @JvmField val playState: g1.i1_2<*>,
    @JvmField val detailsIconState: b2.z_2,
    @JvmField val infoState: g1.i1_2<*>,
    @JvmField val previousIconState: b2.z_2,
    @JvmField val focusFallbackRequester: b2.z_2,
    @JvmField val previousFocusRequester: b2.z_2,
    @JvmField val onPrevious: () -> Unit,
    @JvmField val nextFocusRequester: b2.z_2,
    @JvmField val onNext: () -> Unit,
    @JvmField val trailerIcon: AsyncImagePainter,
    @JvmField val onTrailer: () -> Unit,
    @JvmField val trailerFocusRequester: b2.z_2,
    @JvmField val scrollState: g1.p1_2,
) : Function3<e0.x_2, g1.n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: e0.x_2, composer: g1.n_2, changed: Int) {
        var dirty = changed
        // Bits 2 and 4 of changed describe scope; when both are clear, composerImpl.f(scope)
        // chooses which to set, 4 for true and 2 for false.
        if ((dirty and 6) == 0) {
            dirty = dirty or if ((composer as g1.k0_2).f(scope)) 4 else 2
        }
        // (dirty and 0x13) equals 18 only when bits 0x10 and 2 are set and bit 1 is clear; only
        // that pattern makes shouldCompose false, and U weighs it with bit 1 to decide between the
        // body and X().
        val shouldCompose = (dirty and 0x13) != 18
        val forceRecompose = dirty and 1
        val composerImpl = composer as g1.k0_2
        if (composerImpl.U(forceRecompose, shouldCompose)) {
            val spacing = AppSpacing.current
            val contentSpacing = spacing.itemSpacing
            val navButtonWidth = spacing.navButtonWidth
            val state = this.state
            val isCountdownFinished = state.isCountdownFinished
            val flagEnabled = AppFlags.enabled
            val recommendation = this.recommendation
            // showNext needs a trailer and an unfinished countdown, and showPrevious needs more
            // than one recommendation. These set the slot counts, primary 1 or 2 and navigation 0
            // or 2, so both true gives 4 trailing buttons.
            val showNext = recommendation.hasTrailer() && !isCountdownFinished
            val showPrevious = state.recommendationCount > 1
            val primarySlots = if (showNext) 2 else 1
            val navigationSlots = if (showPrevious) 2 else 0
            val trailingButtonCount = primarySlots + navigationSlots
            // Primary buttons share what the navigation buttons and gaps leave, capped at half the row.
            val primaryAreaWidth = scope.b() - (navButtonWidth * navigationSlots).value - (contentSpacing * (trailingButtonCount - 1)).value
            // Worked case with b()=600, navButtonWidth=48, spacing=12 and both flags true:
            // primaryAreaWidth=600-96-36=468, so 234 per slot, and rowWidth=(600-12)/2=294, so 234
            // wins. With neither flag, 600 per slot against 294 gives 294.
            val rowWidth = (scope.b() - contentSpacing.value) / 2
            // The smaller width goes to w.e_2.a with MotionSpecs.standard() and a label. The
            // returned buttonWidth sizes the primary item and is also passed to
            // TrailerPostPlayLambda, so both use the same value.
            val buttonWidth = w.e_2.a(
                minOf(t3.f_2(rowWidth), t3.f_2(primaryAreaWidth / primarySlots)).c,
                MotionSpecs.standard(),
                "postPlayRecommendationButtonWidth",
                composer,
                384,
                8
            )
            val rowMeasurePolicy = e0.u1_2.a(e0.i_2.a, w1.b_2.k, composer, 48)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val modifier = w1.n_2.b
            val materializedModifier = w1.a_2.c(composer, modifier)
            val nodeFactory = w2.i_2.b
            // h0() is paired with the final p(true), and every item below is called between the
            // two. composerImpl.S chooses k(nodeFactory) or r0(). The g1.h_2 calls then pass the
            // measure policy, local map, hash and modifier with their w2.i_2 keys.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, rowMeasurePolicy, w2.i_2.f)
            g1.h_2.H(composer, localMap, w2.i_2.e)
            g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
            g1.h_2.C(composer, w2.i_2.h)
            g1.h_2.H(composer, materializedModifier, w2.i_2.d)
            val showDetails = this.showDetails
            // showDetails picks the text and the painter together: the details title with
            // detailsIcon, or the play text with playIcon.
            val label = t6.g_2.C(
                if (showDetails) R.string.tmdb_details_title else R.string.player_post_play_play,
                composer
            )
            val icon: i2.a_2 = if (showDetails) detailsIcon else playIcon
            // playChanged and primaryInvalid OR together the checks on every value
            // PrimaryActionClick captures, so a true result for showDetails, onPlay,
            // recommendation or onRecommendationSelected rebuilds it.
            val detailsChanged = composerImpl.g(showDetails)
            val onPlay = this.onPlay
            val playChanged = detailsChanged or composerImpl.f(onPlay) or composerImpl.f(recommendation)
            val onRecommendationSelected = this.onRecommendationSelected
            val primaryInvalid = playChanged or composerImpl.f(onRecommendationSelected)
            var primaryClickSlot = composerImpl.R()
            val empty = g1.m_2.a
            if (primaryInvalid || primaryClickSlot === empty) {
                primaryClickSlot = PrimaryActionClick(showDetails, onPlay, recommendation, onRecommendationSelected)
                composerImpl.o0(primaryClickSlot)
            }
            val onPrimaryClick = primaryClickSlot as () -> Unit
            val secondaryAction: (() -> Unit)?
            if (!showDetails && showPlayButton) {
                // The secondary action exists only in play mode with showPlayButton; details mode
                // or a hidden play button passes null. Each branch calls d0 with its own key
                // followed by p(false), so both paths issue matching calls.
                composerImpl.d0(15250135)
                val playState = this.playState
                val playStateChanged = composerImpl.f(playState)
                var secondarySlot = composerImpl.R()
                if (playStateChanged || secondarySlot === empty) {
                    secondarySlot = IndexedStateAction(3, playState)
                    composerImpl.o0(secondarySlot)
                }
                secondaryAction = secondarySlot as () -> Unit
                composerImpl.p(false)
            } else {
                composerImpl.d0(15350451)
                composerImpl.p(false)
                secondaryAction = null
            }
            // Sizes the primary item with the same buttonWidth value computed above.
            val sizedModifier = androidx.compose.foundation.layout.b_2.q(modifier, (buttonWidth.value as t3.f_2).c)
            // The primary FocusBinder captures state, previousIconState, focusFallbackRequester
            // and infoState. infoState is cast to MutableState<Boolean>, so it must hold that type
            // or the cast throws.
            val stateChanged = composerImpl.f(state)
            val infoState = this.infoState
            val infoChanged = stateChanged or composerImpl.f(infoState)
            val previousIconState = this.previousIconState
            val previousChanged = infoChanged or composerImpl.f(previousIconState)
            val focusFallbackRequester = this.focusFallbackRequester
            val primaryFocusInvalid = previousChanged or composerImpl.f(focusFallbackRequester)
            var primaryFocusSlot = composerImpl.R()
            if (primaryFocusInvalid || primaryFocusSlot === empty) {
                primaryFocusSlot = FocusBinder(state, previousIconState, focusFallbackRequester, infoState as androidx.compose.runtime.MutableState<Boolean>)
                composerImpl.o0(primaryFocusSlot)
            }
            val primaryModifier = b2.d_2.b(sizedModifier, primaryFocusSlot as Function1<Any?, Unit>)
            RecommendationRow.Item(
                label,
                icon,
                true,
                onPrimaryClick,
                secondaryAction,
                detailsIconState,
                primaryModifier,
                composer,
                448,
                0
            )
            // showNext is passed first, together with MotionSpecs-based values and a
            // TrailerPostPlayLambda built from the spacing, state, trailer icon and callback,
            // requesters and the shared buttonWidth.
            v.z_2.d(
                showNext,
                null,
                v.q0_2.d(MotionSpecs.standard(), 2).a(v.q0_2.a(MotionSpecs.standard(), 12)),
                v.q0_2.e(MotionSpecs.standard(), 2).a(v.q0_2.g(MotionSpecs.standard(), 12)),
                null,
                q1.x_2.d(
                    -1794436653,
                    TrailerPostPlayLambda(
                        contentSpacing.value,
                        state,
                        trailerIcon,
                        onTrailer,
                        trailerFocusRequester,
                        infoState as g1.i1_2<Any?>,
                        previousIconState,
                        focusFallbackRequester,
                        buttonWidth
                    ),
                    composer
                ),
                composer,
                1572870
            )
            if (showPrevious) {
                composerImpl.d0(17968742)
                // Each icon button is preceded by a call carrying contentSpacing, the same spacing
                // counted between buttons in primaryAreaWidth.
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifier, contentSpacing))
                val previousIcon = m7.j_2.o()
                val previousLabel = t6.g_2.C(R.string.player_post_play_previous_recommendation, composer)
                // Previous is enabled only while no recommendation is loading and the index is
                // above 0; next is enabled by state.hasNextRecommendation().
                val previousEnabled = !state.isLoadingRecommendation && state.recommendationIndex > 0
                val onPrevious = this.onPrevious
                // Previous and next clicks both capture scrollState. They differ only in the
                // callback and in the last NavigationClick argument, 0 for previous and 1 for
                // next.
                val onPreviousChanged = composerImpl.f(onPrevious) or composerImpl.f(this.scrollState)
                var previousClickSlot = composerImpl.R()
                val scrollState = this.scrollState
                if (onPreviousChanged || previousClickSlot === empty) {
                    previousClickSlot = NavigationClick(onPrevious, scrollState, 0)
                    composerImpl.o0(previousClickSlot)
                }
                val previousClick = previousClickSlot as () -> Unit
                // Previous and next each get their own FocusBinder from the same four inputs, told
                // apart by the extra argument 1 or 2; the primary binder passes none.
                val previousFocusInvalid = composerImpl.f(infoState) or composerImpl.f(previousIconState) or
                    composerImpl.f(state) or composerImpl.f(focusFallbackRequester)
                var previousFocusSlot = composerImpl.R()
                if (previousFocusInvalid || previousFocusSlot === empty) {
                    previousFocusSlot = FocusBinder(state, previousIconState, focusFallbackRequester, infoState as androidx.compose.runtime.MutableState<Boolean>, 1)
                    composerImpl.o0(previousFocusSlot)
                }
                val previousModifier = b2.d_2.b(modifier, previousFocusSlot as Function1<Any?, Unit>)
                RecommendationRow.IconActionButton(
                    previousIcon,
                    previousLabel,
                    previousEnabled,
                    previousFocusRequester,
                    previousClick,
                    previousModifier,
                    composer,
                    3072
                )
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifier, contentSpacing))
                val nextIcon = oa.j1_2.y()
                val nextLabel = t6.g_2.C(R.string.player_post_play_next_recommendation, composer)
                val nextEnabled = state.hasNextRecommendation()
                val onNext = this.onNext
                val onNextChanged = composerImpl.f(onNext) or composerImpl.f(scrollState)
                var nextClickSlot = composerImpl.R()
                if (onNextChanged || nextClickSlot === empty) {
                    nextClickSlot = NavigationClick(onNext, scrollState, 1)
                    composerImpl.o0(nextClickSlot)
                }
                val nextClick = nextClickSlot as () -> Unit
                val nextFocusInvalid = composerImpl.f(infoState) or composerImpl.f(previousIconState) or
                    composerImpl.f(state) or composerImpl.f(focusFallbackRequester)
                var nextFocusSlot = composerImpl.R()
                if (nextFocusInvalid || nextFocusSlot === empty) {
                    nextFocusSlot = FocusBinder(state, previousIconState, focusFallbackRequester, infoState as androidx.compose.runtime.MutableState<Boolean>, 2)
                    composerImpl.o0(nextFocusSlot)
                }
                val nextModifier = b2.d_2.b(modifier, nextFocusSlot as Function1<Any?, Unit>)
                RecommendationRow.IconActionButton(
                    nextIcon,
                    nextLabel,
                    nextEnabled,
                    nextFocusRequester,
                    nextClick,
                    nextModifier,
                    composer,
                    3072
                )
                composerImpl.p(false)
            } else {
                // Without showPrevious only the d0/p(false) pair runs, and no navigation buttons
                // are added.
                composerImpl.d0(20291479)
                composerImpl.p(false)
            }
            // Matches the h0() call made before the first item.
            composerImpl.p(true)
        } else {
            // Reached when U returns false; no item in the row is called.
            composerImpl.X()
        }
    }
}
