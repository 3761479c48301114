package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.playback.DisplayState

/**
 * The settings' expandable display row, which exists only as its restart lambda
 * [SettingsComposableWrapper]; compiled callers reach it as ContinueWatchingSection.ExpandableSettingsRow.
 */
object ExpandableSettingsRowForms {
    /**
     * A row titled "Display" (its state's name; no file gives a label) that [onClick] expands or
     * folds (off unless [enabled]; [focusRequester] focuses it). Expanded, it shows whether [state]
     * allows refresh rate and resolution switching, with Reset ([onReset]) and Close ([onDismiss]).
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ExpandableSettingsRow(
        state: DisplayState, enabled: Boolean, expanded: Boolean, onClick: Function0<*>, onDismiss: Function0<*>,
        onReset: Function0<*>, focusRequester: b2.z_2, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x3b7e91d4)
        invokeComposable({
            Column {
                SettingsClickableItem(
                    title = "Display",
                    subtitle = null,
                    onClick = { onClick.invoke() },
                    modifier = Modifier.focusRequester(focusRequester),
                    enabled = enabled,
                )
                if (expanded) {
                    Text("Refresh rate switching: " + if (state.afrSupported) "supported" else "not supported")
                    Text("Resolution switching: " + if (state.resSupported) "supported" else "not supported")
                    Row {
                        Button(onClick = { onReset.invoke() }) { Text("Reset") }
                        Button(onClick = { onDismiss.invoke() }) { Text("Close") }
                    }
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SettingsComposableWrapper(state, enabled, expanded, onClick, onDismiss, onReset, focusRequester, changed, 0)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
