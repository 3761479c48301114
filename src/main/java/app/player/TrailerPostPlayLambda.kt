/*
 * Composes the trailer entry of the post-play screen. After the composer setup calls and a padding
 * element, it picks a title string from the trailer state. It then builds or reuses focus rules
 * from the focus state, the trailer state and the neighbouring requesters. Finally it hands the
 * title, painter, click handler, focus requester and the resulting modifier to
 * RecommendationRow.TrailerButton.
 */
package app.player

import app.support.AppUtils
import coil3.compose.AsyncImagePainter
import com.sysalin.livetv.R

/**
 * sizes.value must be a t3.f_2, whose c sets the button size; focusedState, leftRequester,
 * rightRequester and trailerState are the inputs of the focus rules.
 */
class TrailerPostPlayLambda(
    val padding: Float,
    val trailerState: PostPlayRecommendationUiState,
    val painter: AsyncImagePainter,
    val onClick: () -> Unit,
    val focusRequester: b2.z_2,
    val focusedState: g1.i1_2<Any?>,
    val leftRequester: b2.z_2,
    val rightRequester: b2.z_2,
    val sizes: g1.d3_2<*>,
) : (v.a0_2, g1.n_2, Int) -> Unit {

    override fun invoke(scope: v.a0_2, composer: g1.n_2, changed: Int) {
        val measurePolicy = e0.u1_2.a(e0.i_2.a, w1.b_2.j, composer, 0)
        // The composer must be a g1.k0_2, or this cast throws ClassCastException.
        val composerImpl = composer as g1.k0_2
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val modifier = w1.n_2.b
        val materializedModifier = w1.a_2.c(composer, modifier)
        val factory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composer, measurePolicy, w2.i_2.f)
        g1.h_2.H(composer, localMap, w2.i_2.e)
        g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
        g1.h_2.C(composer, w2.i_2.h)
        g1.h_2.H(composer, materializedModifier, w2.i_2.d)
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifier, padding))
        val state = trailerState
        val countdown = state.countdownSeconds
        val titleText: String
        // A playing trailer takes priority over a countdown. With countdownSeconds 5 and no
        // trailer playing, the title is the countdown string formatted with 5; with neither, it is
        // the plain trailer label.
        if (state.isTrailerPlaying) {
            titleText = m0.e1_2.h(
                composerImpl,
                -200666042,
                R.string.player_post_play_trailer_playing,
                composer,
                false
            )
        } else if (countdown != null) {
            composerImpl.d0(-200662782)
            titleText = AppUtils.getFormattedString(
                R.string.player_post_play_trailer_countdown,
                arrayOf<Any>(countdown),
                composer
            )
            composerImpl.p(false)
        } else {
            titleText = m0.e1_2.h(
                composerImpl,
                -200658562,
                R.string.player_post_play_trailer,
                composer,
                false
            )
        }
        val sizedModifier = androidx.compose.foundation.layout.b_2.q(modifier, (sizes.value as t3.f_2).c)
        val focused = focusedState
        // The non-short-circuit or makes every f call run, even once invalid is already true.
        var invalid = composerImpl.f(focused)
        val left = leftRequester
        invalid = invalid or composerImpl.f(left) or composerImpl.f(state)
        val right = rightRequester
        invalid = invalid or composerImpl.f(right)
        // Reuse the remembered focus rules unless one of their inputs changed.
        var focusRules = composerImpl.R()
        if (invalid || focusRules === g1.m_2.a) {
            // The new rules are stored with o0 so that later passes can reuse them.
            val rules = FocusOrderLambda(left, state, right, focused, 3)
            composerImpl.o0(rules)
            focusRules = rules
        }
        val focusModifier = b2.d_2.b(sizedModifier, focusRules as (b2.s_2) -> Unit)
        RecommendationRow.TrailerButton(
            titleText,
            painter,
            false,
            onClick,
            null,
            focusRequester,
            focusModifier,
            composer,
            448,
            16
        )
        composerImpl.p(true)
    }
}
