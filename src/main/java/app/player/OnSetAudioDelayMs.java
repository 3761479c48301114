/*
 * Player event carrying an audio delay in milliseconds; equality and hashing use only that int, so
 * two instances built from 120 are interchangeable in sets or as map keys.
 */
package app.player;

public final class OnSetAudioDelayMs extends PlayerEvent {

  public final int delayMs;

  public OnSetAudioDelayMs(int delayMs) {
        this.delayMs = delayMs;
    }

public final int getDelayMs() {
        return delayMs;
    }

@Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OnSetAudioDelayMs)) {
            return false;
        }
        OnSetAudioDelayMs other = (OnSetAudioDelayMs) o;
        return delayMs == other.delayMs;
    }

@Override
    public final int hashCode() {
        return Integer.hashCode(delayMs);
    }

@Override
    public final String toString() {
        return g1.l1_2.i(delayMs, "OnSetAudioDelayMs(delayMs=", ")");
    }
}
