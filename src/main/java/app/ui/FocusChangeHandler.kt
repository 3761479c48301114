package app.ui

/** The input dialogs' name for the text field surface's focus callback. */
typealias FocusChangeHandler = app.focus.FocusChangeListener
