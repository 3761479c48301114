package app.library2

/** The library screens name the library's view model without its package. */
typealias LibraryViewModel = library.LibraryViewModel
