/*
 * Reacts to two ExoPlayer events by reading callbacks and flags from state holders at event time,
 * so updated values take effect without re-registering the listener.
 */
package app.ui4;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;

import g1.i1_2;

// Forwards playback end and first rendered frame to the callbacks held in state.
public final class PlayerListener implements Player.Listener {
    public final ExoPlayer player;
    public final i1_2 endCallbackEnabled;
    public final i1_2 onEnded;
    public final i1_2 firstFrameRendered;
    public final i1_2 onFirstFrame;

    public PlayerListener(
            ExoPlayer player,
            i1_2 endCallbackEnabled,
            i1_2 onEnded,
            i1_2 firstFrameRendered,
            i1_2 onFirstFrame
    ) {
        this.player = player;
        this.endCallbackEnabled = endCallbackEnabled;
        this.onEnded = onEnded;
        this.firstFrameRendered = firstFrameRendered;
        this.onFirstFrame = onFirstFrame;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // onEnded runs only when all three conditions hold: the state is STATE_ENDED, the flag
        // held in endCallbackEnabled is true, and the player's playWhenReady is true.
        if (state == Player.STATE_ENDED && ((Boolean) endCallbackEnabled.getValue()).booleanValue()
                && player.getPlayWhenReady()) {
            ((Function0) onEnded.getValue()).invoke();
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        // The flag is set before the callback runs, so the callback already sees it as true.
        firstFrameRendered.setValue(Boolean.TRUE);
        ((Function0) onFirstFrame.getValue()).invoke();
    }
}
