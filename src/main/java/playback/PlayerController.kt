package playback

import android.net.Uri
import androidx.media3.exoplayer.source.MediaSource
import kotlinx.coroutines.flow.MutableStateFlow

/** The player's pending download file and current stream (gap: app.profile.SuspendTask kind 2). */
abstract class PlayerController {
    val pendingFile = MutableStateFlow<java.io.File?>(null)
    var pendingSource: Any? = null
    var currentStream: Any? = null
    abstract fun play(stream: Any)
    abstract fun buildMediaSource(uri: Uri): MediaSource
}
