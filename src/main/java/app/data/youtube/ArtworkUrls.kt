package app.data.youtube

/**
 * What the in-app YouTube extraction found: the [video] URL to play and, for a video-only stream, its [audio] URL;
 * [title] is the trailer's name where a lookup knows it ([TrailerService.lookupArtwork]).
 */
data class ArtworkUrls(val video: String, val audio: String?, val title: String? = null)
