package app.player

import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Test stand-in for the device's audio output (robolectric.properties registers it): Robolectric's AudioTrack counts
 * each byte written as played at once, even while paused. Here the playback head follows the clock while the track
 * plays, as on a device: the frames played since play are the time since then (System.nanoTime, the clock ExoPlayer's
 * position tracker reads) times the sample rate, never more than those written; when it reaches them it waits for
 * more. A paused track keeps its head (else a rebuffering player's renderer takes the whole buffer while paused and the
 * player waits in BUFFERING forever, its loading stopped with the buffer full), and flush sets it back to 0.
 */
@Implements(AudioTrack::class)
class PausedAudioTrackShadow : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var headFrames = 0L
    private var playingSinceNanos = -1L

    private fun head(): Long {
        val written = super.getPlaybackHeadPosition().toLong()
        if (playingSinceNanos < 0) return minOf(headFrames, written)
        val now = System.nanoTime()
        val played = headFrames + (now - playingSinceNanos) * track.sampleRate / 1_000_000_000L
        if (played < written) return played
        headFrames = written
        playingSinceNanos = now
        return written
    }

    @Implementation
    override fun play() {
        headFrames = head()
        playingSinceNanos = System.nanoTime()
        super.play()
    }

    @Implementation
    protected fun pause() {
        headFrames = head()
        playingSinceNanos = -1L
        Shadow.directlyOn<Any?, AudioTrack>(track, AudioTrack::class.java, "pause")
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = head().toInt()

    @Implementation
    override fun flush() {
        super.flush()
        headFrames = 0L
        if (playingSinceNanos >= 0) playingSinceNanos = System.nanoTime()
    }
}
