package options

/** The library screen's view-model references are the first-commit `app.ui.library.ViewModelActionRef`. */
typealias ViewModelActionRefs = app.ui.library.ViewModelActionRef
