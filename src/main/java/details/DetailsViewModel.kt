package details

/** The focus retry helper under the name the details code uses. */
typealias FocusHelpers = app.ui.detail.RetryHelper

/** The details screen model: its meta repository (BackgroundTask2 kind 18 loads by TMDB id and type). */
class DetailsViewModel(val repository: app.tmdb.MetaRepository)
