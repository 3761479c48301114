package composables

import androidx.compose.foundation.layout.Row
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import app.collections.CollectionEditorUiState
import com.sysalin.livetv.R
import common.composeContent

/** A collection editor switch card's label and switch; pick, from the state's field order: 29 pin, 28 glow, else "All" tab. */
class StateBoundContent(private val variant: Int, private val state: g1.i1_2<*>) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        val editor = state.value as CollectionEditorUiState
        val (label, checked) = when (variant) {
            29 -> R.string.collections_editor_pin_to_top to editor.pinToTop
            28 -> R.string.collections_editor_focus_glow to editor.focusGlowEnabled
            else -> R.string.collections_editor_show_all_tab to editor.showAllTab
        }
        Row {
            Text(stringResource(label))
            Switch(checked = checked, onCheckedChange = null)
        }
    }
}

/**
 * A label as button content ([kind] 15: the collection editor's view mode buttons); kinds 4 and 22 are the
 * settings text fields' decoration box (app.ui.actions.ScreenContent), which draws the field it is given.
 */
class TextContent(private val text: String, private val kind: Int) : Function2<Any?, Any?, Unit>, Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) = composeContent(composer, changed) { Text(text) }
    override fun invoke(innerTextField: Any?, composer: Any?, changed: Any?) =
        composeContent(composer, changed) { androidx.compose.runtime.internal.invokeComposable(innerTextField, androidx.compose.runtime.currentComposer, 0) }
}
