/*
 * Immutable value holding a buffered position, playhead, duration and stall time, all in
 * milliseconds. Equality compares only these four longs. The hash and the string form also include
 * the fixed numbers 15000 and 250, which the text labels thresholdMs and skipPastBufferedMs.
 */
package app.player;

public final class PlaybackBufferInput {
    public final long bufferedPositionMs;
    public final long playheadMs;
    public final long durationMs;
    public final long stalledForMs;

    public PlaybackBufferInput(long bufferedPositionMs, long playheadMs, long durationMs, long stalledForMs) {
        this.bufferedPositionMs = bufferedPositionMs;
        this.playheadMs = playheadMs;
        this.durationMs = durationMs;
        this.stalledForMs = stalledForMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof PlaybackBufferInput) {
            PlaybackBufferInput that = (PlaybackBufferInput) obj;
            if (this.bufferedPositionMs == that.bufferedPositionMs &&
                    this.playheadMs == that.playheadMs &&
                    this.durationMs == that.durationMs &&
                    this.stalledForMs == that.stalledForMs) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // The two constants are the same for every instance, so folding them in keeps equal
        // objects at equal hashes; only the four fields can make two hashes differ.
        return Long.hashCode(250L) +
                u8.p_2.d(u8.p_2.d(u8.p_2.d(u8.p_2.d(Long.hashCode(this.bufferedPositionMs) * 31, 31, this.playheadMs), 31, this.durationMs), 31, this.stalledForMs), 31, 15000L);
    }

    public final String toString() {
        StringBuilder builder = m0.e1_2.q(this.bufferedPositionMs, "Input(bufferedPositionMs=", ", playheadMs=");
        builder.append(this.playheadMs);
        a0.i_2.x(this.durationMs, ", durationMs=", ", stalledForMs=", builder);
        return a0.i_2.g(this.stalledForMs, ", thresholdMs=15000, skipPastBufferedMs=250)", builder);
    }
}
