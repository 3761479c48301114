package app.player

import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.ForwardingAudioSink

/** The player's audio sink (the renderers factory wraps its built sink in it): keeps the session speed and the speed applied now. */
class AudioPolicy(
    sink: AudioSink,
    val allowFloatPcm: Boolean,
    val forceStereoOutput: Boolean,
) : ForwardingAudioSink(sink) {
    var playbackSpeed: Float = 1f
    var sessionPlaybackSpeed: Float = 1f

    fun setTemporaryPlaybackSpeed(sessionSpeed: Float, speed: Float) {
        sessionPlaybackSpeed = sessionSpeed
        playbackSpeed = speed
        playbackParameters = PlaybackParameters(speed)
    }
}
