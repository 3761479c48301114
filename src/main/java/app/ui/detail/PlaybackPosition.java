/*
 * Holds two g1.q1_2 values, position and duration, both created with 0L.
 */
package app.ui.detail;

public final class PlaybackPosition {

    public final g1.q1_2 positionMillis;

    public final g1.q1_2 durationMillis;

    public PlaybackPosition() {
        this.positionMillis = new g1.q1_2(0L);
        this.durationMillis = new g1.q1_2(0L);
    }
}
