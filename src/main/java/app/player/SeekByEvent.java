/*
 * Player event that carries a signed seek offset in milliseconds and compares by value: two
 * instances are equal exactly when their deltaMs match, and the hash is derived from that same
 * field.
 */
package app.player;

import app.dispatch2.StringResources;

public final class SeekByEvent extends PlayerEvent {
    public final long deltaMs;

    public SeekByEvent(long deltaMs) {
        this.deltaMs = deltaMs;
    }

    public final long getDeltaMs() {
        return this.deltaMs;
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeekByEvent)) {
            return false;
        }
        SeekByEvent seekByEvent = (SeekByEvent) obj;
        return this.deltaMs == seekByEvent.deltaMs;
    }

    @Override 
    public final int hashCode() {
        long j = this.deltaMs;
        return Long.hashCode(j);
    }

    @Override 
    public final String toString() {
        long j = this.deltaMs;
        // The text form labels the event OnSeekBy rather than using the class name, with deltaMs
        // between the prefix and the closing parenthesis.
        return StringResources.wrap(j, "OnSeekBy(deltaMs=", ")");
    }
}
