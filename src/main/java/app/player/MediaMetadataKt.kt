package app.player

import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaMetadata

/**
 * Builds [MediaMetadata] for the MediaSession from the current playback state.
 *
 * The title prefers the content name over the plain title. Series get the
 * season/episode line with the episode name as artist; everything else gets
 * the release year.
 */
internal fun PlayerViewModel2.toMediaMetadata(): MediaMetadata {
    // The series check ignores case, and a null contentType counts as not a series.
    val state = uiState.value
    val isSeries = contentType?.lowercase() in listOf("series", "tv")

    val title = state.contentName?.takeIf { it.isNotBlank() } ?: state.title

    val artist =
        if (isSeries) {
            val season = state.currentSeason
            val episode = state.currentEpisode
            val episodeName = state.currentEpisodeTitle?.takeIf { it.isNotBlank() }
            // With season 2, episode 5 and name "Pilot" this gives "S2:E5 – Pilot". With a name
            // but no numbers it gives just the name. With neither, the artist is null.
            buildString {
                when {
                    season != null && episode != null -> {
                        append("S${season}:E$episode")
                        if (episodeName != null) append(" – $episodeName")
                    }
                    episodeName != null -> append(episodeName)
                }
            }.takeIf { it.isNotBlank() }
        } else {
            state.releaseYear
        }

    // Prefer the primary artwork URL, fall back to the secondary one
    val artworkUri =
        (artworkUrl?.takeIf { it.isNotBlank() } ?: fallbackArtworkUrl?.takeIf { it.isNotBlank() })
            ?.let { runCatching { Uri.parse(it) }.getOrNull() }

    return MediaMetadata.Builder()
        .setTitle(title)
        .setArtist(artist)
        .setArtworkUri(artworkUri)
        .setMediaType(
            if (isSeries) MediaMetadata.MEDIA_TYPE_TV_SHOW
            else MediaMetadata.MEDIA_TYPE_MOVIE
        )
        .build()
}

/**
 * Updates the MediaSession metadata with the current playback state by replacing
 * the player's current media item, applying the custom media id when one is set.
 */
internal fun PlayerViewModel2.updateMediaSession() {
    // Without a session nothing is built or logged.
    if (mediaSession == null) return
    val metadata = toMediaMetadata()
    val customId = mediaId?.takeIf { it.isNotBlank() }
    try {
        val player = player
        if (player != null) {
            val currentItem = player.currentMediaItem
            // With no current item nothing is replaced, but the debug line below still logs.
            if (currentItem != null) {
                val updatedItem = currentItem.buildUpon()
                    .apply { if (customId != null) setMediaId(customId) }
                    .setMediaMetadata(metadata)
                    .build()
                val idx = player.currentMediaItemIndex
                // The item is replaced at its own index, so the playlist order is kept. Any
                // exception here is logged and never reaches the caller.
                player.replaceMediaItem(idx, updatedItem)
            }
        }
        Log.d("PlayerViewModel", "MediaSession metadata updated: title=${metadata.title}, artist=${metadata.artist}, mediaId=${customId}, artworkUri=${metadata.artworkUri}")
    } catch (e: Exception) {
        Log.w("PlayerViewModel", "Failed to update MediaSession metadata", e)
    }
}
