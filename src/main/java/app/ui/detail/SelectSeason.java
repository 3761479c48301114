/*
 * Event carrying a season number, compared and hashed by that number alone.
 */
package app.ui.detail;

public final class SelectSeason extends UiEventBase {
    public final int season;

    public SelectSeason(int season) {
        this.season = season;
    }

    public final int getSeason() {
        return this.season;
    }

    /**
     * Two instances are equal exactly when their season values match, so SelectSeason(2) equals
     * another SelectSeason(2). Any other type is unequal, and hashCode uses the same int.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectSeason)) {
            return false;
        }
        SelectSeason selectSeason = (SelectSeason) obj;
        if (this.season == selectSeason.season) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.season);
    }

    @Override
    public final String toString() {
        return g1.l1_2.i(this.season, "SelectSeason(season=", ")");
    }
}
