package app.ui.settings

import androidx.compose.runtime.Composable
import app.ui.SettingsTextButton

/**
 * A settings dialog's button: [text] running [onClick]; the primary one (the dialog's main action)
 * is drawn highlighted, as [SettingsTextButton]'s selected state.
 */
@Composable
fun SettingsDialogButton(text: String, onClick: () -> Unit, isPrimary: Boolean = false) {
    SettingsTextButton(text = text, onClick = onClick, isSelected = isPrimary)
}
