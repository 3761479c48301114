/*
 * An immutable pair of boolean flags with value equality; toString prints both fields by name.
 */
package app.player;

/**
 * Value holder compared field by field. The hash is isPrivaViaActive × 31 + showStandardRatings,
 * matching equals, so instances are equal only when both flags agree.
 */
public final class RatingPreferences {
    public final boolean isPrivaViaActive;
    public final boolean showStandardRatings;

    public RatingPreferences(boolean isPrivaViaActive, boolean showStandardRatings) {
        this.isPrivaViaActive = isPrivaViaActive;
        this.showStandardRatings = showStandardRatings;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RatingPreferences)) {
            return false;
        }
        RatingPreferences that = (RatingPreferences) other;
        // Both flags must match, and comparing the same object short-circuits to true before the
        // type check.
        return this.isPrivaViaActive == that.isPrivaViaActive && this.showStandardRatings == that.showStandardRatings;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so both flags true gives 1231 ×
        // 31 + 1231 = 39392. The four flag combinations all hash differently.
        return Boolean.hashCode(this.showStandardRatings) + (Boolean.hashCode(this.isPrivaViaActive) * 31);
    }

    public String toString() {
        return "RatingPreferences(isPrivaViaActive=" + this.isPrivaViaActive + ", showStandardRatings=" + this.showStandardRatings + ")";
    }
}
