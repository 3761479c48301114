package app.ui

/** A Live TV confirmation dialog ([ConfirmDialogAction]): its title, message, confirm label and the confirm [action]. */
class ConfirmDialogData(val title: String, val message: String, val confirmLabel: String, val action: () -> Unit)
