package app.data.youtube

/** Finds trailers for the player details panel (trailerService) and the home cards (SyncCoroutine branch 3). */
class TrailerService {
    /**
     * The playable video (and, for a video-only stream, audio) URL of the YouTube trailer at [watchUrl], by the
     * in-app extraction with its retry; null when none is found. Pick: [title] and [query] are not used, since no
     * file tells how the lookup uses them.
     */
    suspend fun resolveTrailer(watchUrl: String, title: String?, query: String?): ArtworkUrls? =
        app.player.PlaybackStepCoroutine().extractYoutube(StreamExtractor(), watchUrl, false)

    /** TMDB, where [lookupArtwork] finds a title's trailers; none set, it finds none. */
    var tmdb: com.sysalin.tv.data.remote.api.TmdbApi? = null

    companion object {
        /**
         * The trailer of title [name] (TrailerResolver): the first YouTube trailer (trailers before teasers) TMDB
         * lists for [tmdbId] of [type], by [resolveTrailer], with the trailer's name; null without a TMDB id or trailer.
         */
        suspend fun lookupArtwork(service: TrailerService, name: String, year: String?, tmdbId: Int?, type: String): ArtworkUrls? {
            val api = service.tmdb ?: return null
            val id = tmdbId ?: return null
            val tv = app.tmdb.TmdbIdService.normalizeMediaType(type) == "tv"
            val videos = (if (tv) api.getTvVideos(id, "YOUR_TMDB_API_KEY", null) else api.getMovieVideos(id, "YOUR_TMDB_API_KEY", null)).body
            val trailer = videos?.results.orEmpty()
                .filter { it.site.equals("YouTube", ignoreCase = true) && !it.key.isNullOrBlank() && (it.type == "Trailer" || it.type == "Teaser") }
                .minByOrNull { if (it.type == "Trailer") 0 else 1 } ?: return null
            return service.resolveTrailer("https://www.youtube.com/watch?v=${trailer.key}", name, year)?.copy(title = trailer.name)
        }
    }
}
