package app.ui

/**
 * The pages of the integrations settings: the hub and one page per service. Choosing the
 * integrations category opens the hub ([CategoryChangeHandler]).
 */
enum class IntegrationSource {
    Hub,
    AnimeSkip,
    Debrid,
    PrivaVia,
    Tmdb,
}

/** The settings hub's category under the name the category picker uses. */
typealias PickerOptionCategory = SettingsCategory
