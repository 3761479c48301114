/*
 * Enriches a hero MetaPreview with TMDB data and, optionally, external ratings. run holds a
 * semaphore permit for the whole enrichment. enrichPreview starts the TMDB lookup and the ratings
 * lookup together in the caller's scope. It merges any ratings into a copy of the preview, then
 * passes that copy to applyEnrichment. Any exception on the way returns the untouched source
 * preview.
 */
package app.home3

import android.util.Log
import app.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.PrivaViaRatingsResult
import com.sysalin.tv.domain.model.PrivaViaSettings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore

class HeroEnrichmentCoroutine(
    private val semaphore2: Semaphore,
    private val prefetchEnabled: Boolean,
    private val sourcePreview: MetaPreview,
    private val privaViaSettings: PrivaViaSettings,
    private val tmdbSettings: TmdbSettings,
    private val repository: HomeViewModel
) {
    suspend fun run(scope: CoroutineScope): MetaPreview {
        // Suspends until a permit is free, which caps how many enrichments sharing this semaphore
        // run at once.
        this.semaphore2.acquire()
        try {
            return enrichPreview(scope)
        } finally {
            // Releasing in finally returns the permit even when enrichment throws or is cancelled.
            this.semaphore2.release()
        }
    }

    private suspend fun enrichPreview(scope: CoroutineScope): MetaPreview {
        try {
            val tmdbJob = scope.async { repository.heroTmdbEnrichment(sourcePreview, tmdbSettings) }
            // Both lookups are started before either is awaited, so they overlap; the ratings
            // lookup runs only when prefetchEnabled is set.
            val async = if (this.prefetchEnabled) scope.async { repository.heroPrivaViaRatings(sourcePreview) } else null

            val tmdbEnrichment = tmdbJob.await() as TmdbEnrichment?
            val privaViaRatings = (if (async != null) async.await() else null) as PrivaViaRatingsResult?
            val preview = if (privaViaRatings != null) this.sourcePreview.copy(
                    imdbRating = privaViaRatings.ratings.imdb?.toFloat() ?: this.sourcePreview.imdbRating,
                    privaViaRatings = privaViaRatings.ratings,
                    ratingOrder = privaViaSettings.ratingOrder
            ) else this.sourcePreview
            return if (tmdbEnrichment == null) preview else applyEnrichment(preview, tmdbEnrichment)
        } catch (e: Exception) {
            // A failure in either lookup or the merge falls back to the original preview instead
            // of propagating.
            Log.w("HomeViewModel", "Hero enrichment failed for ${this.sourcePreview.id}: ${e.message}")
            return this.sourcePreview
        }
    }

    /**
     * Each settings flag gates one group of fields, and a TMDB value replaces a field only when it
     * is non-null.
     */
    internal fun applyEnrichment(preview: MetaPreview, enrichment: TmdbEnrichment): MetaPreview {
        var result = preview
        if (tmdbSettings.useArtwork) {
            result = result.copy(
                    poster = enrichment.poster ?: result.poster,
                    background = enrichment.backdrop ?: result.background,
                    logo = enrichment.logo ?: result.logo
            )
        }
        if (tmdbSettings.useBasicInfo) {
            result = result.copy(
                    name = enrichment.localizedTitle ?: result.name,
                    description = enrichment.description ?: result.description,
                    imdbRating = result.imdbRating,
                    genres = if (enrichment.genres.isEmpty()) result.genres else enrichment.genres.map { it.toString() }
            )
        }
        if (!tmdbSettings.useDetails) {
            return result
        }
        return result.copy(
                runtime = enrichment.runtimeMinutes?.toString() ?: result.runtime,
                status = enrichment.status ?: result.status,
                ageRating = enrichment.ageRating ?: result.ageRating,
                language = enrichment.language ?: result.language,
                country = enrichment.countries?.joinToString(", ") ?: result.country
        )
    }
}
