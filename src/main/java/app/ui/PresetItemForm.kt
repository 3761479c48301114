package app.ui

import androidx.compose.runtime.internal.invokeComposable

/** The preset option row that compiled callers reach as `ContinueWatchingSection.presetItem`. */
object PresetItemForm {
    /** The label as a settings item, ✓ while [selected], as `SettingsRowForms.DurationOption` marks its choice. */
    @JvmStatic
    fun presetItem(label: String, selected: Boolean, onClick: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int) =
        invokeComposable({
            SettingsClickableItem(title = label, subtitle = null, value = if (selected) "✓" else null, onClick = { onClick.invoke() }, modifier = modifier)
        }, composer, changed)
}
