/*
 * Applies mute and autoplay settings to an optional ExoPlayer. With autoplay and a primary URL, it
 * loads that stream and starts playback. When a secondary URL is also given, that stream is merged
 * in. Otherwise it pauses and, after a short wait, clears the player if autoplay is off. When a
 * player is present, the loading flag is set to false on both paths before the player is changed.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MergingMediaSource
import kotlinx.coroutines.delay
import app.data.youtube.PlaybackDataSourceFactory

class MediaSourceLoader(
    private val player: ExoPlayer?,
    private val muted: Boolean,
    private val autoPlay: Boolean,
    private val primaryUrl: String?,
    private val secondaryUrl: String?,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun load() {
        val exoPlayer = player ?: return
        exoPlayer.volume = if (muted) 0f else 1f

        if (autoPlay && primaryUrl != null) {
            loadingState.value = false
            if (!secondaryUrl.isNullOrBlank()) {
                // Both sources come from one factory backed by PlaybackDataSourceFactory, and
                // MergingMediaSource plays them together as one source.
                val dsFactory = DefaultMediaSourceFactory(PlaybackDataSourceFactory())
                val videoSrc = dsFactory.createMediaSource(MediaItem.fromUri(primaryUrl))
                val audioSrc = dsFactory.createMediaSource(MediaItem.fromUri(secondaryUrl))
                exoPlayer.setMediaSource(MergingMediaSource(videoSrc, audioSrc))
            } else {
                exoPlayer.setMediaItem(MediaItem.fromUri(primaryUrl))
            }
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        } else {
            loadingState.value = false
            exoPlayer.playWhenReady = false
            // Waits 150 ms after pausing. When autoplay is on but the primary URL is null, the
            // player is only paused and keeps its media.
            delay(150)
            if (!autoPlay) {
                exoPlayer.stop()
                exoPlayer.clearMediaItems()
            }
        }
    }
}
