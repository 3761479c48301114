package app.ui

/** The first commit's name for the debrid settings view model (CompletionHandler kind 24). */
typealias ApiKeyValidator = DebridSettingsViewModel
