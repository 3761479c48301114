/*
 * Builds a playback session straight from a SavedStateHandle of series route arguments, with no
 * activity, and starts a silent clip. It then checks the item the media session exposes: id,
 * title, artist line, media type and artwork. Releasing playback resources must leave no media
 * session.
 */
package app.player

import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.MediaFileServer

/** The stream is shown to the system through a media session with the route's title (first-commit MediaMetadataKt). */
@RunWith(RobolectricTestRunner::class)
class PlayerMediaSessionTest {
    @Test
    fun theSessionShowsTheEpisodeOfTheRoute_andGoesWithThePlayer() {
        val server = MediaFileServer().start() as MediaFileServer
        // The handle's keys act as route arguments. The item's title comes from contentName, not
        // from title.
        val session = playerSession(
            SavedStateHandle(
                mapOf(
                    "contentId" to "tt5", "contentType" to "series", "contentName" to "Silence Show", "title" to "Silence",
                    "videoId" to "tt5:2:5", "season" to "2", "episode" to "5", "episodeTitle" to "Pilot",
                    "poster" to server.baseUrl + "/poster.jpg",
                ),
            ),
        )
        try {
            // Playback starts with an empty map and a start position of 0 ms.
            session.startPlayback(server.put("/media/silence.wav", wav()), emptyMap(), 0L)
            runUntil { session.player.started }
            val item = session.mediaSession!!.player.currentMediaItem!!
            assertEquals("tt5:2:5", item.mediaId)
            assertEquals("Silence Show", item.mediaMetadata.title.toString())
            // A series shows the season, episode and episode name as the artist.
            assertEquals("S2:E5 – Pilot", item.mediaMetadata.artist.toString())
            assertEquals(MediaMetadata.MEDIA_TYPE_TV_SHOW, item.mediaMetadata.mediaType)
            assertEquals(server.baseUrl + "/poster.jpg", item.mediaMetadata.artworkUri.toString())
        } finally {
            session.releasePlaybackResources()
            server.stop()
        }
        // This check sits after the finally block, so it runs once releasePlaybackResources has
        // been called.
        assertNull(session.mediaSession)
    }
}
