package artwork

/** The poster options (long press menu) controller a screen's view model attaches to its scope. */
typealias PosterOptionsCoordinator = app.ui.library.DetailRepository
