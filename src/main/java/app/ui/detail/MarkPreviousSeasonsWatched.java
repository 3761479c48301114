/*
 * A CatalogItem value carrying one season number, compared and hashed by that number alone.
 */
package app.ui.detail;

public final class MarkPreviousSeasonsWatched extends CatalogItem {

    public final int season;

    public MarkPreviousSeasonsWatched(int season) {
        this.season = season;
    }

    public final int getSeason() {
        return this.season;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MarkPreviousSeasonsWatched)) {
            return false;
        }
        MarkPreviousSeasonsWatched other = (MarkPreviousSeasonsWatched)object;
        // Equal only to another instance of this class with the same season. hashCode uses
        // Integer.hashCode, which returns the season itself, so season 3 hashes to 3.
        return this.season == other.season;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.season);
    }

    @Override
    public final String toString() {
        return g1.l1_2.i(this.season, "OnMarkPreviousSeasonsWatched(season=", ")");
    }
}
