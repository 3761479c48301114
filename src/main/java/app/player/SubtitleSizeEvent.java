/*
 * A player event carrying one subtitle size. Equality and hashing depend only on that size, so two
 * events with the same size compare equal and hash alike, and toString prints it as
 * OnSetSubtitleSize(size=...).
 */
package app.player;

public final class SubtitleSizeEvent extends PlayerEvent {

    public final int size;

    public SubtitleSizeEvent(int size) {
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SubtitleSizeEvent)) return false;
        SubtitleSizeEvent other = (SubtitleSizeEvent) obj;
        return size == other.size;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(size);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OnSetSubtitleSize("); sb.append("size="); sb.append(size); sb.append(")");
        return sb.toString();
    }
}
