/*
 * Holds TMDB integration settings as an immutable data class: a master enabled flag, home and
 * continue-watching options, a language string and one use flag per data category.
 */
package app.ui

data class TmdbSettingsUiState(
    val enabled: Boolean,
    val modernHomeEnabled: Boolean,
    val enrichContinueWatching: Boolean,
    val language: String,
    val useArtwork: Boolean,
    val useBasicInfo: Boolean,
    val useDetails: Boolean,
    val useCredits: Boolean,
    val useProductions: Boolean,
    val useNetworks: Boolean,
    val useEpisodes: Boolean,
    val useTrailers: Boolean,
    val useMoreLikeThis: Boolean,
    val useCollections: Boolean
)
