/*
 * Builds the button row of a settings dialog: cardContent places actionContent inside a
 * SettingsDialogActionRow, which shows a "Don't Save" button and a focusable, selected "Save"
 * button. Both click handlers share settingsState and are kept with remember so recomposition does
 * not rebuild them.
 */
package app.ondemand

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.player.ScreenActionHandler
import app.player.ToggleAction
import app.ui.SettingsActionRow as SettingsDialogActionRow
import app.ui.SettingsTextButton

class DialogContentLambda(
        private val onDismiss: () -> Unit,
        private val modifier: FocusRequester,
        private val settingsState: MutableState<Boolean>,
        private val onSave: (CacheStore) -> Unit,
        private val draft: CacheStore,
        val switchId: Int
) {
    @Composable
    fun ColumnScope.cardContent() {
        SettingsDialogActionRow { actionContent() }
    }

    @Composable
    fun RowScope.actionContent() {
        // Keyed on onDismiss, so the same handler object survives recompositions and is rebuilt
        // only when onDismiss changes.
        val onDiscard = remember(onDismiss) { ToggleAction(onDismiss, settingsState, 4) }
        SettingsTextButton(
                text = "Don't Save", onClick = onDiscard as () -> Unit
        )
        // The caller's FocusRequester is attached to the Box around Save, not to the Don't Save
        // button.
        val focusRequester = Modifier.focusRequester(modifier)
        Box(modifier = focusRequester, contentAlignment = Alignment.TopStart) {
            // Keyed on onSave and draft, so a new draft yields a new handler that passes that
            // draft to onSave.
            val saveAndClose =
                    remember(onSave, draft) { ScreenActionHandler(onSave, draft, settingsState, 25) as () -> Unit }
            SettingsTextButton(
                    text = "Save", onClick = saveAndClose, isSelected = true
            )
        }
    }
}
