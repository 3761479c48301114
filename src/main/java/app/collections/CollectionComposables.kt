package app.collections

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier

/** Collection pieces under the name their restart lambdas call (CollectionComposables.x). */
object CollectionComposables {
    /**
     * A collection entry (compiled form, as app.ui3.ErrorContent 1 re-runs it): [title]; OK runs
     * [onClick]. [onSelect] keeps the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun content(changed: Int, composer: runtime.Composer, title: String, onClick: () -> Unit, onSelect: (Any?) -> Unit) {
        composer.startRestartGroup(0x7e3c5a22)
        invokeComposable({
            Text(text = title, modifier = Modifier.clickable { onClick() })
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui3.ErrorContent(title, onSelect, onClick, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
