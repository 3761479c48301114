/*
 * Immutable DetailSettingAction subtype carrying a seconds count. Equality and hash depend only on
 * that int, and toString formats it through g1.l1_2.i with the label prefix and closing
 * parenthesis.
 */
package app.ui;

public final class TrailerAutoplayDelaySetting extends DetailSettingAction {
    public final int seconds;

    public TrailerAutoplayDelaySetting(int i) {
        // No range check is made, so zero or negative seconds are kept exactly as given.
        this.seconds = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TrailerAutoplayDelaySetting) && this.seconds == ((TrailerAutoplayDelaySetting) obj).seconds;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.seconds);
    }

    @Override
    public final String toString() {
        return g1.l1_2.i(this.seconds, "SetDetailPageTrailerAutoplayDelaySeconds(seconds=", ")");
    }
}
