package settings

import androidx.compose.foundation.layout.BoxScope
import runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A toggle choice of a settings list. */
data class ToggleOption(val id: String, val label: String)

/** The ids of the toggle choices that are on. */
data class SettingsState(val selectedIds: Set<String>)

/** Picks [value]: it becomes the selected and the applied value. */
@Suppress("UNCHECKED_CAST")
class ApplyAction(private val value: String, private val selected: MutableState<*>, private val applied: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        (selected as MutableState<Any?>).value = value
        (applied as MutableState<Any?>).value = value
    }
}

/** Hands [entry] to [function] (kind 4: a catalog row's pick). */
@Suppress("UNCHECKED_CAST")
class SelectAction(private val kind: Int, private val function: Function1<*, *>, private val entry: Any?, private val selected: Boolean) : () -> Unit {
    override fun invoke() {
        (function as Function1<Any?, Any?>).invoke(entry)
    }
}

/** An option's label in its surface. */
class OptionLabel(private val focused: MutableState<*>, private val label: String) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) = Text(label)
}

object SettingsComposables {
    /** A toggle choice (compiled form): its label, ✓ while [checked]; a click runs [onClick]. */
    @JvmStatic
    fun OptionRow(option: ToggleOption, checked: Boolean, onClick: Function0<*>, modifier: Modifier, composer: SlotComposer, changed: Int) {
        invokeComposable({ Button(onClick = { onClick.invoke() }, modifier) { Text(if (checked) "✓ ${option.label}" else option.label) } }, composer, changed)
    }
}
