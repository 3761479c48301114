/*
 * Runnable that pushes the current playback flag, visibility flag and playback state into a
 * PlayerView through PlayerViewSetup.configure. The three states are read when run executes, not
 * when the object is built, so a posted instance applies whatever values hold at that moment.
 * Every caseId value, including those outside 0 to 2, ends in the same configure call with the
 * same arguments.
 */
package app.player;

import androidx.media3.ui.PlayerView;

public final class PlayerViewUpdater implements Runnable {
    public final int caseId;
    public final g1.i1_2 playbackFlag;
    public final g1.i1_2 playbackState;
    public final PlayerView playerView;
    public final g1.i1_2 visibilityFlag;

    public PlayerViewUpdater(PlayerView playerView, g1.i1_2 playbackFlag, g1.i1_2 visibilityFlag, g1.i1_2 playbackState, int caseId) {
        this.caseId = caseId;
        this.playerView = playerView;
        this.playbackFlag = playbackFlag;
        this.visibilityFlag = visibilityFlag;
        this.playbackState = playbackState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseId) {
            case 0: {
                // Unboxing needs both flag states to hold non-null Booleans; a null here throws
                // NullPointerException.
                boolean playback = (Boolean) this.playbackFlag.getValue();
                boolean visible = (Boolean) this.visibilityFlag.getValue();
                // The third state must hold a PlaybackState, or the cast throws
                // ClassCastException.
                PlaybackState state = (PlaybackState) this.playbackState.getValue();
                PlayerViewSetup.configure(this.playerView, playback, visible, state);
                break;
            }
            case 1: {
                boolean playback = (Boolean) this.playbackFlag.getValue();
                boolean visible = (Boolean) this.visibilityFlag.getValue();
                PlaybackState state = (PlaybackState) this.playbackState.getValue();
                PlayerViewSetup.configure(this.playerView, playback, visible, state);
                break;
            }
            case 2: {
                boolean playback = (Boolean) this.playbackFlag.getValue();
                boolean visible = (Boolean) this.visibilityFlag.getValue();
                PlaybackState state = (PlaybackState) this.playbackState.getValue();
                PlayerViewSetup.configure(this.playerView, playback, visible, state);
                break;
            }
            default: {
                boolean playback = (Boolean) this.playbackFlag.getValue();
                boolean visible = (Boolean) this.visibilityFlag.getValue();
                PlaybackState state = (PlaybackState) this.playbackState.getValue();
                PlayerViewSetup.configure(this.playerView, playback, visible, state);
                break;
            }
        }
    }
}
