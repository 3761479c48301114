package app.home3

import app.tmdb.MetaRepository

/**
 * The TMDB sources the continue-watching cards are enriched from: the TMDB meta repository (show
 * details and artwork) and the language asked for.
 */
data class ProviderSet(
    val tmdb: MetaRepository,
    val language: String,
)

/** The TMDB sources under the name the in-progress card enrichment ([enrichProgressCoroutine]) uses. */
typealias ContentSource = ProviderSet
