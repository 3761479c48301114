/*
 * Supplies slot content for the update dialogs as plain three-argument function objects. Each one
 * casts the untyped composer and changed arguments to SlotComposer and Int and hands its content
 * to invokeComposable. ComposableContentLambda picks one of two labels by a kind number, and
 * DialogActionsContent lays out both buttons side by side.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/** A confirm/dismiss button label of UpdateUiKt: 27 is "Open settings", any other "Cancel". */
class ComposableContentLambda(private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        // Only kind 27 selects Open settings, so kind 0 or 26 shows Cancel; the casts throw if the
        // caller passes anything but a SlotComposer and an Int.
        invokeComposable({ Text(stringResource(if (kind == 27) R.string.update_open_settings else R.string.action_cancel)) },
            composer as SlotComposer, changed as Int)
    }
}

/** The unknown-sources dialog's buttons: Open settings (focused first) and Cancel. */
class DialogActionsContent(
    private val focusRequester: b2.z_2,
    private val onOpenSettings: () -> Unit,
    private val onDismiss: () -> Unit,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({
            // The buttons sit 12 dp apart.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Only this button carries the requester, so focus lands on it when the caller
                // requests focus; Cancel has none.
                Button(onClick = onOpenSettings, modifier = Modifier.focusRequester(focusRequester)) { Text(stringResource(R.string.update_open_settings)) }
                Button(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
            }
        }, composer as SlotComposer, changed as Int)
    }
}
