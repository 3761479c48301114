/*
 * An immutable player event that carries a seek position and is compared and hashed by that
 * position alone.
 */
package app.player;

public final class SeekToEvent extends PlayerEvent {
    public final long position;

    public SeekToEvent(long position) {
        this.position = position;
    }

    public final long getPosition() {
        return this.position;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The class is final, so this check also means the exact class, and it returns false for
        // null.
        if (!(object instanceof SeekToEvent)) {
            return false;
        }
        SeekToEvent that = (SeekToEvent) object;
        return this.position == that.position;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.position);
    }

    @Override
    public final String toString() {
        long value = this.position;
        // The text uses the label OnSeekTo, not the class name, so a SeekToEvent of 5000 prints as
        // OnSeekTo(position=5000).
        StringBuilder sb = new StringBuilder("OnSeekTo(position=");
        sb.append(value);
        sb.append(")");
        return sb.toString();
    }
}
