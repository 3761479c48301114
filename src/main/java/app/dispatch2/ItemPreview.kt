package app.dispatch2

/** The text field's tap callback (TextFieldLambda kind 0): handed the tap's position. */
typealias ItemPreview = (androidx.compose.ui.geometry.Offset) -> Unit
