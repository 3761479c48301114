package app.ui

import androidx.lifecycle.ViewModel

/** The input dialog's view model (ScreenContentLambda3 variant 1): its confirm button hands it the text typed. */
abstract class InputDialogViewModel : ViewModel() {
    abstract fun confirm(text: String)
}
