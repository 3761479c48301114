package app.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import app.search.SearchComposeLambda

/** Detail sections in compiled form, under the names their restart lambda ([SearchComposeLambda] 1 and 2) calls. */
object DetailSections {
    /** A titled section whose [content] shows while [expanded]. Restart: [SearchComposeLambda] 1. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ExpandableSection(expanded: Boolean, title: String, content: Function2<*, *, *>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x3b1e7c52)
        invokeComposable({
            Column {
                Text(title)
                if (expanded) (content as Function2<Any?, Any?, Any?>).invoke(currentComposer, 0)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SearchComposeLambda(expanded, title, content, changed, 1) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** A titled switch in state [checked]; a click hands the other state to [onToggle]. Restart: [SearchComposeLambda] 2. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ToggleSection(checked: Boolean, title: String, onToggle: Function1<*, *>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x3b1e7c53)
        invokeComposable({
            Button(onClick = { (onToggle as Function1<Any?, Any?>).invoke(!checked) }) {
                Text(title)
                Switch(checked, null)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SearchComposeLambda(checked, title, onToggle, changed, 2) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
