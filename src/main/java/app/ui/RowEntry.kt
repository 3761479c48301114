package app.ui

/**
 * A live TV settings row entry that [ActionDispatcher] hands to [app.ui3.LibraryViewModel.dispatch]; its callers give
 * only its [kind] (9 to 29), and no file tells what each kind opens.
 */
class RowEntry(val kind: Int)
