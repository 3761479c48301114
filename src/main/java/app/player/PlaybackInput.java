/*
 * Immutable snapshot of a playback state code and four playback flags, compared by value. equals
 * checks all five fields, and hashCode feeds the same five fields through u8.p_2 helpers, starting
 * from the Boolean hash of hasRenderedFirstFrame times 31.
 */
package app.player;

public final class PlaybackInput {
    public final boolean currentStreamHasVideoTrack;
    public final boolean hasRenderedFirstFrame;
    /**
     * Int state code, compared by plain equality; its values come from the caller.
     */
    public final int playbackState;
    public final boolean playWhenReady;
    public final boolean userPausedManually;

    /**
     * Takes playbackState first, although toString lists it third, so callers must keep this
     * argument order.
     */
    public PlaybackInput(int playbackState, boolean hasRenderedFirstFrame, boolean currentStreamHasVideoTrack, boolean playWhenReady, boolean userPausedManually) {
        this.hasRenderedFirstFrame = hasRenderedFirstFrame;
        this.currentStreamHasVideoTrack = currentStreamHasVideoTrack;
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
        this.userPausedManually = userPausedManually;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackInput)) {
            return false;
        }
        PlaybackInput playbackInput = (PlaybackInput) obj;
        return this.hasRenderedFirstFrame == playbackInput.hasRenderedFirstFrame && this.currentStreamHasVideoTrack == playbackInput.currentStreamHasVideoTrack && this.playbackState == playbackInput.playbackState && this.playWhenReady == playbackInput.playWhenReady && this.userPausedManually == playbackInput.userPausedManually;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.userPausedManually) + u8.p_2.f(u8.p_2.c(this.playbackState, u8.p_2.f(Boolean.hashCode(this.hasRenderedFirstFrame) * 31, 31, this.currentStreamHasVideoTrack), 31), 31, this.playWhenReady);
    }

    public final String toString() {
        // The label strings passed here and on the next two lines give the fields in the order
        // hasRenderedFirstFrame, currentStreamHasVideoTrack, playbackState, playWhenReady,
        // userPausedManually, and end with a closing parenthesis.
        StringBuilder builder = m0.e1_2.s("Input(hasRenderedFirstFrame=", this.hasRenderedFirstFrame, ", currentStreamHasVideoTrack=", this.currentStreamHasVideoTrack, ", playbackState=");
        g1.l1_2.v(this.playbackState, ", playWhenReady=", ", userPausedManually=", builder, this.playWhenReady);
        return g1.l1_2.p(builder, this.userPausedManually, ")");
    }
}
