package update

/** The update view model under the name the main screen asks for; the same type. */
typealias AppUpdateViewModel = UpdateViewModel
