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
}
