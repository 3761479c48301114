package app.preview

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The muted player a home screen plays trailer previews with. The player is made the first time a
 * preview asks for it ([player]) on the application context, so a screen that shows no preview
 * makes none; [pause] stops a preview (the screen is paused), [release] frees the player (the
 * screen left composition). [settingsStore] holds the playback settings the previews follow.
 */
class PreviewPlayerController(
    private val context: Context,
    val settingsStore: PlayerSettingsDataStore,
) {
    private var current: ExoPlayer? = null

    /** The preview player, made on first use. */
    val player: ExoPlayer
        get() = current ?: ExoPlayer.Builder(context).build().also {
            it.volume = 0f
            current = it
        }

    fun pause() {
        current?.pause()
    }

    fun release() {
        current?.release()
        current = null
    }

    companion object {
        /** Loads the player classes off the main thread, so the first preview starts without that wait. */
        suspend fun warmUp() {
            withContext(Dispatchers.IO) { Class.forName(ExoPlayer::class.java.name) }
        }
    }
}

/** The preview player of the screen around; null outside a screen that provides one. */
val LocalPreviewPlayer = staticCompositionLocalOf<PreviewPlayerController?> { null }
