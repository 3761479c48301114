/*
 * Player event carrying a center mix level in dB as an int. Equality and hash depend only on that
 * value, so two events with the same level are interchangeable as keys.
 */
package app.player;

public final class OnSetCenterMixLevelDb extends PlayerEvent {
    public final int centerMixLevelDb;

    public OnSetCenterMixLevelDb(int centerMixLevelDb) {
        this.centerMixLevelDb = centerMixLevelDb;
    }

    public final int getCenterMixLevelDb() {
        return this.centerMixLevelDb;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OnSetCenterMixLevelDb)) return false;
        OnSetCenterMixLevelDb that = (OnSetCenterMixLevelDb) obj;
        return this.centerMixLevelDb == that.centerMixLevelDb;
    }

    public final int hashCode() {
        return Integer.hashCode(this.centerMixLevelDb);
    }

    /**
     * The prefix literal labels the value db= rather than using the field name.
     */
    public final String toString() {
        return g1.l1_2.i(this.centerMixLevelDb, "OnSetCenterMixLevelDb(db=", ")");
    }
}
