package app.ui

/** An action on a Live TV playlist or EPG source that the source list asks to confirm or edit. */
sealed interface ConfirmAction
