package app.listsync

/** The current library source's personal list capabilities, under the name the library state uses. */
typealias AccountListState = app.library.AccountInfo
