/*
 * Player event that carries an int subtitle vertical offset; equality and Integer.hashCode depend
 * on offset alone, and toString labels it OnSetSubtitleVerticalOffset.
 */
package app.player;

public final class SetSubtitleVerticalOffset extends PlayerEvent {
    public final int offset;

    public SetSubtitleVerticalOffset(int offset) {
        this.offset = offset;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type is unequal.
        return (obj instanceof SetSubtitleVerticalOffset) && this.offset == ((SetSubtitleVerticalOffset) obj).offset;
    }

    public final int hashCode() {
        return Integer.hashCode(this.offset);
    }

    public final String toString() {
        return g1.l1_2.i(this.offset, "OnSetSubtitleVerticalOffset(offset=", ")");
    }
}
