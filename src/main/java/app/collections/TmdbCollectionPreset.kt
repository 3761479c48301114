/*
 * Pairs a display title with a collection source as an immutable value.
 */
package app.collections

import com.sysalin.tv.domain.model.TmdbCollectionSource

data class TmdbCollectionPreset(
    val title: String,
    val source: TmdbCollectionSource
)
