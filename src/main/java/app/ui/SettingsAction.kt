package app.ui

/** A settings event of either family (ContinueWatchingSection or AttributionCard events): SettingsWriteLambda casts it by case. */
typealias SettingsAction = Any
