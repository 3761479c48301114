package app.collections

import com.sysalin.tv.domain.model.TmdbCollectionSource

/**
 * Pairs a display title with a TMDB collection source.
 */
internal data class TmdbPresetSource(
    val title: String,
    val source: TmdbCollectionSource
)
