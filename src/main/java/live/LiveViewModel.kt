package live

/** The live TV settings' view model under the name the parental section reads (ContentLambda2 kind 2). */
typealias LiveViewModel = app.ui3.LibraryViewModel
