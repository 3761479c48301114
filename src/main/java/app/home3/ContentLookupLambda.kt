/*
 * Fetches TMDB enrichment for a content id, treating kind 0 as a movie and any other kind as a
 * series.
 */
package app.home3

import app.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.ContentType

class ContentLookupLambda(
        private val container: HomeViewModel,
        private val contentId: String,
        private val language: String,
        private val kind: Int
) {
    suspend fun invoke(): TmdbEnrichment? {
        val contentType = if (kind == 0) ContentType.MOVIE else ContentType.SERIES
        // toInt throws on a non-numeric id; runCatching turns that, or any fetch failure, into a
        // null result.
        return runCatching {
            container.tmdbMetaRepository.fetchEnrichment(contentId.toInt(), contentType, language)
        }.getOrNull()
    }
}
