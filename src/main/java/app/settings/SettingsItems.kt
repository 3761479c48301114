package app.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import app.search.SearchComposeLambda

/** Settings rows in compiled form, under the names their restart lambda ([SearchComposeLambda] 4) calls. */
object SettingsItems {
    /** A row in [modifier] with [label] and a switch showing [checked] (it toggles nothing itself). Restart: [SearchComposeLambda] 4. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ToggleRow(label: String, checked: Boolean, modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x51c7a2e4)
        invokeComposable({
            Row(modifier ?: Modifier) {
                Text(label)
                Switch(checked, null)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SearchComposeLambda(label, checked, modifier, changed, 4) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
