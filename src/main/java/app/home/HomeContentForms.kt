@file:JvmName("HomeContentKt")

package app.home

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable

/**
 * The home's content holder ([app.ui4.HomeContent]: the playback availability provided to
 * [content]) as compiled callers call it. Its restart lambda is app.ui.ThreeWayLambda 2.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun HomeContent(content: q1.s_2, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x71d4a2c8)
    invokeComposable({ app.ui4.HomeContent { content() } }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        app.ui.ThreeWayLambda(content, changed, 2) as Function2<CompositionComposer, Int, Unit>
    )
}
