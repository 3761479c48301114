/*
 * A PlayerEvent holding one int, deltaMs; equals, hashCode and toString depend only on it.
 */
package app.player;

public final class OnAdjustSubtitleDelay extends PlayerEvent {
    public final int deltaMs;

    public OnAdjustSubtitleDelay(int deltaMs) {
        this.deltaMs = deltaMs;
    }

    public final int getDeltaMs() {
        return this.deltaMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnAdjustSubtitleDelay)) {
            return false;
        }
        OnAdjustSubtitleDelay that = (OnAdjustSubtitleDelay) other;
        return this.deltaMs == that.deltaMs;
    }

    public int hashCode() {
        // Adds a constant Boolean.hashCode(true) to deltaMs × 31, so deltaMs 100 gives
        // Boolean.hashCode(true) + 3100. That constant matches the fixed showOverlay=true that
        // toString prints.
        return Boolean.hashCode(true) + (Integer.hashCode(this.deltaMs) * 31);
    }

    @Override
    public String toString() {
        return g1.l1_2.i(this.deltaMs, "OnAdjustSubtitleDelay(deltaMs=", ", showOverlay=true)");
    }
}
