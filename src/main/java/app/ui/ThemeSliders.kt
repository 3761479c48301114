/*
 * Draws two edge indicators inside a box scope. StartAlignedSliders places one child at w1.b_2.d
 * driven by state.c() and one at w1.b_2.f driven by state.d(). EndAlignedSliders does the same
 * with w1.b_2.b and w1.b_2.h. Each function computes dirty flags and either calls X() or emits
 * both v.z_2.e children. Either way, it then hands a ProviderActionLambda to the scope from u()
 * when that is not null.
 */
package app.ui

import androidx.compose.foundation.gestures.ScrollableState
import app.design.tokens.LayoutTokens

object ThemeSliders {
    /**
     * Both values are read from LayoutTokens once, when the object is first initialized.
     */
    val ItemSpacing = LayoutTokens.spacing.itemSpacing
    val SectionSpacing = LayoutTokens.spacing.smallSpacing

    // Fading indicators at the start and end, shown while the state reports content on that side
    @JvmStatic
    fun StartAlignedSliders(
        state: ScrollableState,
        modifier: w1.q_2,
        composer: g1.n_2,
        changed: Int
    ) {
        val boxScope = e0.v_2.a
        val composerImpl = composer as g1.k0_2
        composerImpl.f0(-725264338)
        // The modifier argument is replaced by Modifier.Companion when this runs
        val dirty = (if (composerImpl.h(state)) 0x20 else 0x10) or changed or 0x180
        val resolvedModifier: w1.q_2
        // On the X() path resolvedModifier keeps the caller's modifier, so the lambda registered
        // at the end gets a different modifier depending on which branch ran.
        if (!composerImpl.U(dirty and 1, (dirty and 0x93) != 0x92)) {
            composerImpl.X()
            resolvedModifier = modifier
        } else {
            // Start indicator
            val backForward = state.c()
            val align1 = w1.b_2.d
            resolvedModifier = w1.n_2.b
            val startAligned = boxScope.a(resolvedModifier, align1)
            // SectionSpacing fills the first float slot here, the third for the end child, the
            // second for the top child and the fourth for the bottom one; every other slot is 0f.
            val elevated1 = e0.b_2.y(
                startAligned,
                SectionSpacing,
                0f,
                0f,
                0f, 14
            )

            // Each child builds its own pair from v.q0_2.d and v.q0_2.e over a fresh w.d_2.n(150,
            // 6, null), so the two functions make eight identical calls; changing that spec means
            // editing each one.
            val sliderColors1 = v.q0_2.d(
                w.d_2.n(150, 6, null),
                2
            )
            val sliderColors2 = v.q0_2.e(
                w.d_2.n(150, 6, null),
                2
            )

            // The first argument is the state.c() result, so this child follows c() while the end
            // child follows d().
            v.z_2.e(
                backForward,
                elevated1,
                sliderColors1,
                sliderColors2,
                null,
                ComposableSingletons.startIndicator,
                composerImpl,
                200064,
                16
            )

            // End indicator
            val position = state.d()
            val align2 = w1.b_2.f
            val endAligned = boxScope.a(resolvedModifier, align2)
            val elevated2 = e0.b_2.y(
                endAligned,
                0f,
                0f,
                SectionSpacing,
                0f, 11
            )

            val sliderColors3 = v.q0_2.d(
                w.d_2.n(150, 6, null),
                2
            )
            val sliderColors4 = v.q0_2.e(
                w.d_2.n(150, 6, null),
                2
            )

            v.z_2.e(
                position,
                elevated2,
                sliderColors3,
                sliderColors4,
                null,
                ComposableSingletons.endIndicator,
                composerImpl,
                200064,
                16
            )
        }

        // Registered only when u() returns a scope. It gets the original changed flags, not dirty.
        // The final argument is 1 here and 0 in EndAlignedSliders (ProviderActionLambda's variants).
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = ProviderActionLambda(state, resolvedModifier, changed, 1)
        }
    }

    // Fading indicators at the top and bottom, shown while the state reports content on that side
    @JvmStatic
    fun EndAlignedSliders(
        state: ScrollableState,
        modifier: w1.q_2,
        composer: g1.n_2,
        changed: Int
    ) {
        // Mirrors StartAlignedSliders with a different f0 key and the alignments w1.b_2.b and
        // w1.b_2.h instead of d and f.
        val boxScope = e0.v_2.a
        val composerImpl = composer as g1.k0_2
        composerImpl.f0(-804358912)
        // The modifier argument is replaced by Modifier.Companion when this runs
        val dirty = (if (composerImpl.h(state)) 0x20 else 0x10) or changed or 0x180
        val resolvedModifier: w1.q_2
        if (!composerImpl.U(dirty and 1, (dirty and 0x93) != 0x92)) {
            composerImpl.X()
            resolvedModifier = modifier
        } else {
            // Top indicator
            val backForward = state.c()
            val align3 = w1.b_2.b
            resolvedModifier = w1.n_2.b
            val startAligned = boxScope.a(resolvedModifier, align3)
            val elevated1 = e0.b_2.y(
                startAligned,
                0f,
                SectionSpacing,
                0f,
                0f, 13
            )

            val sliderColors1 = v.q0_2.d(
                w.d_2.n(150, 6, null),
                2
            )
            val sliderColors2 = v.q0_2.e(
                w.d_2.n(150, 6, null),
                2
            )

            v.z_2.e(
                backForward,
                elevated1,
                sliderColors1,
                sliderColors2,
                null,
                ComposableSingletons.topIndicator,
                composerImpl,
                200064,
                16
            )

            // Bottom indicator
            val position = state.d()
            val align4 = w1.b_2.h
            val endAligned = boxScope.a(resolvedModifier, align4)
            val elevated2 = e0.b_2.y(
                endAligned,
                0f,
                0f,
                0f,
                SectionSpacing, 7
            )

            val sliderColors3 = v.q0_2.d(
                w.d_2.n(150, 6, null),
                2
            )
            val sliderColors4 = v.q0_2.e(
                w.d_2.n(150, 6, null),
                2
            )

            v.z_2.e(
                position,
                elevated2,
                sliderColors3,
                sliderColors4,
                null,
                ComposableSingletons.bottomIndicator,
                composerImpl,
                200064,
                16
            )
        }

        // Same as in StartAlignedSliders, with 0 as the final argument.
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = ProviderActionLambda(state, resolvedModifier, changed, 0)
        }
    }
}
