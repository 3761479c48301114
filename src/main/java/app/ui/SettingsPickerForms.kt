package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

/**
 * The two settings pickers that [RowItemRenderer] kinds 2 and 3 restart (reached from Java as
 * ContinueWatchingSection.showContinueWatchingSection / showContinueWatchingItems), in their plainest
 * working form: a multi-choice dialog with a line under its title, and a playback setting's
 * single-choice dialog.
 */

/** A multi-choice dialog: [subtitle] under the title, the [options] with [selected] ticked; confirming hands the chosen set to [onConfirm]. */
@Composable
fun SubtitledMultiSelectDialog(title: String, subtitle: String, options: List<Any?>, selected: Set<Any?>, onConfirm: (Set<Any?>) -> Unit, onDismiss: () -> Unit) {
    Column {
        if (subtitle.isNotBlank()) Text(subtitle)
        SettingsMultiSelectDialog(title, ArrayList(options.map { SettingsOption(it, it.toString()) }), selected.toList(),
            { onConfirm(it.toSet()) }, onDismiss, 420.dp, 320.dp)
    }
}

/** Compiled form of [SubtitledMultiSelectDialog], with [RowItemRenderer] kind 2 as its restart lambda. */
@Suppress("UNCHECKED_CAST")
fun SubtitledMultiSelectDialog(
    title: String, subtitle: String, options: List<*>, selected: Set<*>, onConfirm: Function1<*, *>, onDismiss: Function0<*>,
    composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x2c5d9e23)
    invokeComposable({
        SubtitledMultiSelectDialog(title, subtitle, options as List<Any?>, selected as Set<Any?>,
            { (onConfirm as Function1<Any?, Any?>).invoke(it) }, { onDismiss.invoke() })
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        RowItemRenderer(title, subtitle, options, selected, onConfirm, onDismiss, changed) as Function2<CompositionComposer, Int, Unit>
    )
}

/** A playback setting's picker: the [type] as title, one row per option; picking one hands it to [onOptionSelected]. */
@Composable
fun PlaybackSettingPickerDialog(type: PlaybackSettingType, options: List<Any?>, onOptionSelected: (Any?) -> Unit, onDismiss: () -> Unit) {
    SettingsSingleSelectDialog<Any?>(type.name, options.map { SettingsOption(it, it.toString()) }, null, onOptionSelected, onDismiss)
}

/** Compiled form of [PlaybackSettingPickerDialog] (settings and tabs are passed on to its restart lambda, [RowItemRenderer] kind 3). */
@Suppress("UNCHECKED_CAST")
fun PlaybackSettingPickerDialog(
    type: PlaybackSettingType, settings: com.sysalin.tv.data.local.PlaybackSettings, options: List<*>, tabs: List<*>,
    onOptionSelected: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x2c5d9e24)
    invokeComposable({
        PlaybackSettingPickerDialog(type, options as List<Any?>, { (onOptionSelected as Function1<Any?, Any?>).invoke(it) }, { onDismiss.invoke() })
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        RowItemRenderer(type, settings, options, tabs, onOptionSelected, onDismiss, changed) as Function2<CompositionComposer, Int, Unit>
    )
}
