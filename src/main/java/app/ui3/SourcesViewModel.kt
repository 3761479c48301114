package app.ui3

/** The playlist sources' view model under the name SourceRefreshLambda uses: the live TV settings' [LibraryViewModel]. */
typealias SourcesViewModel = LibraryViewModel
