/*
 * Player event carrying a selected season number. Two events are equal exactly when their season
 * values match, and the hash is the season's own hash. toString passes the season, with a labelled
 * prefix and a closing parenthesis, to g1.l1_2.i.
 */
package app.player;

public final class OnEpisodeSeasonSelected extends PlayerEvent {
    public final int season;

    public OnEpisodeSeasonSelected(int season) {
        this.season = season;
    }

    public final int getSeason() {
        return this.season;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OnEpisodeSeasonSelected)) return false;
        OnEpisodeSeasonSelected that = (OnEpisodeSeasonSelected) obj;
        return this.season == that.season;
    }

    public final int hashCode() {
        return Integer.hashCode(this.season);
    }

    public final String toString() {
        return g1.l1_2.i(this.season, "OnEpisodeSeasonSelected(season=", ")");
    }
}
