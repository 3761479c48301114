package app.trailer

import androidx.lifecycle.ViewModel
import app.data.youtube.ArtworkUrls
import app.data.youtube.TrailerService
import app.tmdb.TmdbIdService
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The trailers of the cards shown, which SubtitleSuspendTask.loadTrailer fills: video and audio addresses by item
 * id, the items loading or without a trailer, and the request in flight (a newer one replaces it).
 */
class TrailerViewModel(trailerService: TrailerService, metaRepository: TmdbIdService) : ViewModel() {
    val trailerUrls = MutableStateFlow<Map<String, String>>(emptyMap())
    val trailerAudioUrls = MutableStateFlow<Map<String, String>>(emptyMap())
    val loadingTrailers: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val missingTrailers: MutableSet<String> = ConcurrentHashMap.newKeySet()
    var currentItemId: String? = null
    var currentRequestId = 0L
    val trailerLookup = TrailerLookup(metaRepository)
    val trailerResolver = TrailerStreamResolver(trailerService)

    /** TMDB's media type of a content type ("series" is "tv"). */
    fun trailerTypeFor(typeKey: String): String = TmdbIdService.normalizeMediaType(typeKey)
}

/** The TMDB id a trailer is looked up by. */
class TrailerLookup(private val metaRepository: TmdbIdService) {
    /** [itemId]'s TMDB id ("tmdb:" ids as they are), else [externalId]'s (an IMDb id); pick: of a movie without [mediaType]. */
    suspend fun findTrailerId(itemId: String, externalId: String, mediaType: String?): Int? =
        metaRepository.resolveTmdbId(itemId, mediaType ?: "movie", externalId.ifBlank { null })
}

/** Trailer streams: TMDB's trailer of a title, or a YouTube page's. */
class TrailerStreamResolver(private val trailerService: TrailerService) {
    /** The trailer TMDB lists for [tmdbId] of [type]; [externalId] is kept unused. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun resolve(title: String, type: String, tmdbId: Int?, externalId: String): ArtworkUrls? =
        TrailerService.lookupArtwork(trailerService, title, null, tmdbId, type)

    suspend fun resolveYoutube(watchUrl: String, title: String, type: String): ArtworkUrls? =
        trailerService.resolveTrailer(watchUrl, title, type)
}
