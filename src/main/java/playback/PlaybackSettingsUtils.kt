package playback

import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.StreamAutoPlayMode

/** Readings of the player settings that the settings flows map to. */
object PlaybackSettingsUtils {
    /**
     * Whether a stream is picked on its own when play is pressed: a stream auto-play mode other than
     * MANUAL, or the source pick turned on.
     */
    @JvmStatic
    fun isEnabled(settings: PlaybackSettings): Boolean =
        settings.streamAutoPlayMode != StreamAutoPlayMode.MANUAL || settings.autoSelectEnabled
}
