/*
 * Player event that carries the start time, in milliseconds, of a subtitle cue; two instances are
 * equal when their cueStartTimeMs values match, and they then hash alike through Long.hashCode.
 */
package app.player;

public final class ApplySubtitleAutoSyncCue extends PlayerEvent {
    public final long cueStartTimeMs;

    public ApplySubtitleAutoSyncCue(long cueStartTimeMs) {
        this.cueStartTimeMs = cueStartTimeMs;
    }

    public final long getCueStartTimeMs() {
        return this.cueStartTimeMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type is unequal.
        return (obj instanceof ApplySubtitleAutoSyncCue) && this.cueStartTimeMs == ((ApplySubtitleAutoSyncCue) obj).cueStartTimeMs;
    }

    public final int hashCode() {
        return Long.hashCode(this.cueStartTimeMs);
    }

    public final String toString() {
        return m0.e1_2.g(this.cueStartTimeMs, "OnApplySubtitleAutoSyncCue(cueStartTimeMs=", ")");
    }
}
