package app.ui

import androidx.lifecycle.ViewModel

/** The edit dialog's view model (ScreenContentLambda3 variant 0): its confirm button hands it the text typed. */
abstract class EditDialogViewModel : ViewModel() {
    abstract fun confirm(text: String)
}
