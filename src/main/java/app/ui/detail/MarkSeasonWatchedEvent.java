/*
 * Value object holding one season number; equality, hash and text all come from that number alone,
 * so two events for the same season compare equal.
 */
package app.ui.detail;

public final class MarkSeasonWatchedEvent extends CatalogItem {
    public final int season;

    public MarkSeasonWatchedEvent(int i) {
        this.season = i;
    }

    public final int getSeason() {
        return this.season;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another MarkSeasonWatchedEvent with the same season is equal, and null fails the
        // instanceof test.
        return (obj instanceof MarkSeasonWatchedEvent) && this.season == ((MarkSeasonWatchedEvent) obj).season;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.season);
    }

    @Override
    public final String toString() {
        return g1.l1_2.i(this.season, "OnMarkSeasonWatched(season=", ")");
    }
}
