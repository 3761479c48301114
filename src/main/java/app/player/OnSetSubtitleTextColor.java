/*
 * A PlayerEvent wrapping one int, color; equals, hashCode and toString are all based on that value
 * alone.
 */
package app.player;

public final class OnSetSubtitleTextColor extends PlayerEvent {
    public final int color;

    public OnSetSubtitleTextColor(int color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof OnSetSubtitleTextColor) && this.color == ((OnSetSubtitleTextColor) other).color;
    }

    public int hashCode() {
        // The hash is the int itself, so two events with the same color are equal and also hash
        // the same.
        return Integer.hashCode(this.color);
    }

    @Override
    public String toString() {
        return g1.l1_2.i(this.color, "OnSetSubtitleTextColor(color=", ")");
    }
}
