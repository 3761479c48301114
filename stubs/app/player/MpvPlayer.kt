// Stand-in for the MPV player view (a View over the native libmpv engine, which is not part of this
// build). Plain stand-in: it keeps the values it is given and plays nothing, so isPlaying() stays
// false. Only the members the player session calls are here.
package app.player

import android.content.Context
import android.view.View

class MpvPlayer(context: Context) : View(context) {
    var url: String? = null
        private set
    var headers: Map<String, String> = emptyMap()
        private set
    var options: Map<String, String> = emptyMap()
        private set
    var paused: Boolean = true
        private set

    fun setDecoderOptions(options: Map<String, String>) {
        this.options = options
    }

    fun setResizeMode(mode: Int) {}

    fun loadStream(url: String, headers: Map<String, String>) {
        this.url = url
        this.headers = headers
    }

    fun setPlaybackSpeed(speed: Float) {}

    fun setVolumeBoost(db: Int) {}

    fun setSubtitleStyle(style: Map<String, String>) {}

    fun setSubtitlePosition(scale: Float, position: Float) {}

    fun setSubtitleAppearance(appearance: SubtitleAppearance) {}

    fun setSubtitleDelayMs(delayMs: Long) {}

    fun setSubtitleMode(mode: Int) {}

    fun setSubtitleLanguages(languages: List<String>) {}

    fun setAudioPassthrough(enabled: Boolean) {}

    fun setAudioDelayMs(delayMs: Int) {}

    fun setAudioOutputMode(mode: Int) {}

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun isPlaying(): Boolean = false

    // The playback state the player's polling reads: nothing plays, so position, duration and cache stay 0.
    fun positionMs(): Long = 0L
    fun durationMs(): Long = 0L
    fun isBuffering(): Boolean = false
    fun isSeeking(): Boolean = false
    fun isFileLoaded(): Boolean = url != null
    fun isLive(): Boolean = false
    fun isEndOfFile(): Boolean = false
    fun cacheDurationSeconds(): Double = 0.0

    /** Ready once a stream was loaded. */
    val isReady: Boolean get() = url != null

    /** The engine's command interface (libmpv's command and property calls); it keeps what it is given. */
    val mpv = Commands()

    class Commands {
        val commands = mutableListOf<List<String>>()
        val properties = mutableMapOf<String, Any>()

        fun command(vararg args: String) {
            commands += args.toList()
        }

        fun setPropertyBoolean(name: String, value: Boolean) {
            properties[name] = value
        }
    }

    /** The value last applied ([applyValue]); DeferredInvokeRunnable applies it again. */
    @JvmField var currentValue: Any? = null

    fun applyValue(value: Any?) {
        currentValue = value
    }
}
