package app.ui

import androidx.compose.ui.input.key.KeyEvent

/**
 * The key handlers an option card's text field ([OptionCardContent]) runs before the field sees a
 * key: the primary one for variant 0, the secondary one for the others. No file tells a key that
 * either takes away from editing, so both hand every key on to the field.
 */
object AddonWebUiState {
    val primaryKeyHandler: (KeyEvent) -> Boolean = { false }
    val secondaryKeyHandler: (KeyEvent) -> Boolean = { false }
}
