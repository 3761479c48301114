/*
 * Player event that carries a millisecond delta for a seek preview; two events are equal when
 * their deltaMs values match, the hash comes from Long.hashCode, and toString labels the event
 * OnPreviewSeekBy.
 */
package app.player;

public final class SeekPreviewEvent extends PlayerEvent {
    public final long deltaMs;

    public SeekPreviewEvent(long deltaMs) {
        this.deltaMs = deltaMs;
    }

    public final long getDeltaMs() {
        return this.deltaMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SeekPreviewEvent) && this.deltaMs == ((SeekPreviewEvent) obj).deltaMs;
    }

    public final int hashCode() {
        return Long.hashCode(this.deltaMs);
    }

    public final String toString() {
        return m0.e1_2.g(this.deltaMs, "OnPreviewSeekBy(deltaMs=", ")");
    }
}
