package app.home3

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The home banner in compiled form, under the name its restart lambda ([BannerLambda]) calls. */
object BannerSection {

    /**
     * A banner in [modifier]: an "Open" button running [onTitleSelected] and a "Back to top" one running
     * [onScrollToTop] (no text is given, so the words are picked). [vm],
     * [isSelected] and [defaults] keep the form of the call (no file tells their work).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun render(
        vm: () -> Any?, isSelected: Boolean, onScrollToTop: () -> Any?, onTitleSelected: () -> Any?, modifier: w1.q_2?,
        composer: g1.n_2, changed: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x5b2e71c9)
        invokeComposable({
            Row(modifier ?: Modifier) {
                Button(onClick = { onTitleSelected() }) { Text("Open") }
                Button(onClick = { onScrollToTop() }) { Text("Back to top") }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            BannerLambda(vm, isSelected, onScrollToTop, onTitleSelected, modifier, changed, defaults, 0)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
