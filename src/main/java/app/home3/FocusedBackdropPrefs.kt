/*
 * Holds settings for expanding a focused poster's backdrop after a delay and for trailer playback.
 */
package app.home3

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

data class FocusedBackdropPrefs(
    val expandEnabled: Boolean,
    val expandDelaySeconds: Int,
    val trailerEnabled: Boolean,
    val trailerMuted: Boolean,
    val trailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget
)
