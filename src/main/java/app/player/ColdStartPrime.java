/*
 * Marks a coordinator action that has no fields: every instance equals every other, the hash is a
 * fixed value, and toString always returns the same text.
 */
package app.player;

public final class ColdStartPrime extends BadgeAction implements ReadyStateCoordinator.Action {
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ColdStartPrime)) return false;
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(false) +
                Boolean.hashCode(true) * 31;
    }

    public final String toString() {
        return "ColdStartPrime(setPlayWhenReady=true, callPlay=false)";
    }
}
