/*
 * An immutable pair of a visit stamp and an int, compared by value. The no-argument constructor
 * sets visit from System.nanoTime() and metadata to 0, so separately created instances are unequal
 * unless the clock returns the same reading. copy builds a new instance that keeps selected
 * fields.
 */
package app.home3;

public final class HomeShuffleRefresh {
    public final long visit;
    public final int metadata;

    /**
     * Bit 1 of flags keeps the old visit and bit 2 keeps the old metadata, while a cleared bit
     * takes j or i instead. For example, copy(r, 5, 9, 1) keeps r.visit and sets metadata to 9,
     * and flags 3 reproduces r's values.
     */
    public static HomeShuffleRefresh copy(HomeShuffleRefresh refresh, long j, int i, int flags) {
        long newVisit = (flags & 1) != 0 ? refresh.visit : j;
        int newMetadata = (flags & 2) != 0 ? refresh.metadata : i;
        return new HomeShuffleRefresh(newVisit, newMetadata);
    }

    public final int metadata() {
        return this.metadata;
    }

    public HomeShuffleRefresh() {
        this(System.nanoTime(), 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof HomeShuffleRefresh)) {
                return false;
            }
            HomeShuffleRefresh refresh = (HomeShuffleRefresh) other;
            if (this.visit != refresh.visit) {
                return false;
            }
            return this.metadata == refresh.metadata;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Long.hashCode(this.visit);
        return hashCode * 31 + Integer.hashCode(this.metadata);
    }

    @Override
    public final String toString() {
        return "HomeShuffleRefresh(visit=" + this.visit + ", metadata=" + this.metadata + ")";
    }

    public HomeShuffleRefresh(long visit, int metadata) {
        this.visit = visit;
        this.metadata = metadata;
    }
}
