/*
 * A CatalogItem value holding a single season number; its equality, hashing and text all derive
 * from that number.
 */
package app.ui.detail;

public final class MarkSeasonUnwatched extends CatalogItem {

    public final int season;

    public MarkSeasonUnwatched(int season) {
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
        if (!(object instanceof MarkSeasonUnwatched)) {
            return false;
        }
        MarkSeasonUnwatched other = (MarkSeasonUnwatched)object;
        // Because the class is final and the check uses instanceof, only instances of this class
        // with the same season are equal. A MarkPreviousSeasonsWatched for the same season is not
        // equal to it.
        return this.season == other.season;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.season);
    }

    @Override
    public final String toString() {
        return g1.l1_2.i(this.season, "OnMarkSeasonUnwatched(season=", ")");
    }
}
