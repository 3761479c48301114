/*
 * Composes the cancel and disconnect buttons of a dialog. A nonzero variant builds a second
 * instance with variant 0 inside the action row, and that instance composes the buttons. The
 * cancel button gets a DialogDismissAction over the two boolean states. The disconnect button gets
 * a DisconnectAction over the source key and the three view models.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.common.DisconnectAction
import app.account.AccountViewModel
import app.ui.SettingsActionRow as SettingsDialogActionRow
import app.ui.settings.SettingsDialogButton
import app.library.SourceKey
import com.sysalin.livetv.R

class SettingsDialogLambda(
    val enabled: SourceKey,
    val repeat: TraktViewModel,
    val ease: IxrivoViewModel,
    val satDirty: AccountViewModel,
    val value: MutableState<Boolean>,
    val valueState: MutableState<Boolean>,
    val variant: Int
) {
    @Composable
    fun Content() {
        if (variant != 0) {
            // Dialog body: one action row holding the cancel and disconnect buttons
            SettingsDialogActionRow {
                // The nesting goes only one level deep, because the inner instance has variant 0
                // and takes the button path below.
                SettingsDialogLambda(enabled, repeat, ease, satDirty, value, valueState, 0).Content()
            }
            return
        }
        val cancelText = stringResource(R.string.action_cancel)
        // The handler is remembered and keyed only on enabled, so it is rebuilt only when enabled
        // changes, not when the state objects passed in change.
        val action = remember(enabled) { DialogDismissAction(enabled, value, valueState, 0) }
        SettingsDialogButton(text = cancelText, onClick = action)
        val disconnectText = stringResource(R.string.trakt_disconnect)
        // This handler is rebuilt when the key or any of the three view models changes, but not
        // when the value state changes.
        val disconnectAction = remember(enabled, repeat, ease, satDirty) {
            DisconnectAction(2, value, enabled, repeat, ease, satDirty)
        }
        SettingsDialogButton(text = disconnectText, onClick = disconnectAction, isPrimary = true)
    }
}
