/*
 * Immutable action carrying one int strength. Equality is by value, so two instances with the same
 * strength are equal.
 */
package app.ui;

public final class SetCardDepthSheenStrength extends DetailSettingAction {
    public final int strength;

    public SetCardDepthSheenStrength(int strength) {
        this.strength = strength;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetCardDepthSheenStrength)) {
            return false;
        }
        SetCardDepthSheenStrength other = (SetCardDepthSheenStrength) o;
        return this.strength == other.strength;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so strength 7 hashes to 7, which is
        // consistent with equals.
        return Integer.hashCode(this.strength);
    }

    @Override
    public final String toString() {
        return g1.l1_2.i(this.strength, "SetCardDepthSheenStrength(strength=", ")");
    }
}
