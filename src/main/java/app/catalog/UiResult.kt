package app.catalog

/** The outcome of loading an entity browse page: [SuccessResult] with its data or [ErrorResult]. */
sealed interface UiResult
