package app.player

import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Test stand-in for the device's audio output (robolectric.properties registers it): Robolectric's AudioTrack counts
 * each byte written as played at once, even while paused. Here a paused track keeps its playback head, so audio written
 * while paused stays pending as on a device; else a rebuffering player's renderer takes the whole buffer while paused
 * and the player waits in BUFFERING forever, its loading stopped with the buffer full.
 */
@Implements(AudioTrack::class)
class PausedAudioTrackShadow : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var pausedHead = -1

    @Implementation
    protected fun pause() {
        pausedHead = super.getPlaybackHeadPosition()
        Shadow.directlyOn<Any?, AudioTrack>(track, AudioTrack::class.java, "pause")
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int =
        if (pausedHead >= 0 && track.playState == AudioTrack.PLAYSTATE_PAUSED) pausedHead
        else super.getPlaybackHeadPosition().also { pausedHead = -1 }

    @Implementation
    override fun flush() {
        super.flush()
        if (pausedHead >= 0) pausedHead = 0
    }
}
