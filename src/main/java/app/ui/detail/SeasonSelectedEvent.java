/*
 * Value event carrying a season number; equality and hashing depend only on that int.
 */
package app.ui.detail;

public final class SeasonSelectedEvent extends CollectionEditorContent {
    private final int season;

    public SeasonSelectedEvent(int i) {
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
        return (obj instanceof SeasonSelectedEvent) && this.season == ((SeasonSelectedEvent) obj).season;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so season 3 hashes to 3 and equal events always
        // share a hash.
        return Integer.hashCode(this.season);
    }

    @Override
    public final String toString() {
        return g1.l1_2.i(this.season, "OnSeasonSelected(season=", ")");
    }
}
