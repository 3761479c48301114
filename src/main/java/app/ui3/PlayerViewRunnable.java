/*
 * A Runnable that binds the stored player view to the playback state through PlayerViewBinder.bind
 * when it runs.
 */
package app.ui3;

import androidx.media3.ui.PlayerView;

import app.player.PlaybackState;
import app.player.PlayerViewBinder;

public final class PlayerViewRunnable implements Runnable {
     public final int kind;
     public final PlayerView playerView;
     public final PlaybackState listener;
    public PlayerViewRunnable( PlayerView playerView, PlaybackState listener, int i) {
        this.kind = i;
        this.playerView = playerView;
       this.listener=listener;
    }

     @Override
    public final void run() {
        // Kind 0 and every other value make the same bind call with the same two arguments.
        switch (this.kind) {
            case 0:
                PlayerViewBinder.bind(this.playerView, this.listener);
                return;
            default:
                PlayerViewBinder.bind(this.playerView, this.listener);
                return;
        }
    }
}
