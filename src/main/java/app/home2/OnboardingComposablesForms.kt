/*
 * Gives the onboarding layout card the compiled calling form, with composer and change bits, and
 * wraps the four-argument card in a restart group so recomposition can call it again.
 */
@file:JvmName("OnboardingComposablesKt")

package app.home2

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import app.ui.HomeLayoutLambda
import com.sysalin.tv.domain.model.HomeLayout

/**
 * [HomeLayoutCard] (the onboarding layout choice) in the compiled form its restart lambda
 * ([HomeLayoutLambda] 1) calls.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun HomeLayoutCard(layout: HomeLayout, selected: Boolean, onClick: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
    // The fixed key opens the group that endRestartGroup closes below.
    composer.startRestartGroup(0x6b1a3e06)
    invokeComposable({ HomeLayoutCard(layout, selected, { onClick.invoke() }, modifier) }, composer, changed)
    // When no scope comes back, no restart lambda is registered.
    composer.endRestartGroup()?.updateScope(
        HomeLayoutLambda(layout, selected, onClick, modifier, changed, 1) as Function2<CompositionComposer, Int, Unit>
    )
}
