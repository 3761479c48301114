package dialog

import app.ui.library.DialogButtonSingletons

/** The poster dialog's first button label (variant 1 of `DialogButtonsContent`). */
object DialogSingletons {
    @JvmField val firstButtonContent = DialogButtonSingletons.firstButtonLabel
}
