/*
 * Builds a ClearKey DRM session manager for ExoPlayer that never contacts a license server. Each
 * call to get returns a new single-session manager backed by the platform MediaDrm, whatever media
 * item is passed, with the stored key answering every license request.
 */
package app.domain.playback

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback

/**
 * Provides a ClearKey [DrmSessionManager] that answers license requests
 * locally with the given [licenseKey].
 */
class ClearKeyDrmProvider(
    private val licenseKey: String,
) : DrmSessionManagerProvider {

    override fun get(mediaItem: MediaItem): DrmSessionManager {
        val builder = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(
                C.CLEARKEY_UUID,
                FrameworkMediaDrm.DEFAULT_PROVIDER,
            )
            .setMultiSession(false)

        // The key is encoded as UTF-8, and those bytes are returned as the response to every key
        // request.
        val drmCallback = LocalMediaDrmCallback(licenseKey.toByteArray())
        return builder.build(drmCallback)
    }
}
