package app.ui

/**
 * UI state of the PrivaVia settings section.
 */
data class PrivaViaSettingsUiState(
    val enabled: Boolean,
    val apiKey: String,
    val isConnected: Boolean,
    val showTrakt: Boolean,
    val showImdb: Boolean,
    val showTmdb: Boolean,
    val showLetterboxd: Boolean,
    val showTomatoes: Boolean,
    val showAudience: Boolean,
    val showMetacritic: Boolean,
    val showMal: Boolean,
    val showOnHero: Boolean,
    val ratingOrder: List<String>
)
