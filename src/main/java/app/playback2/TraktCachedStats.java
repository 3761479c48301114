/*
 * Immutable snapshot of four watch counters: movies, shows, episodes and total hours. It compares
 * field by field, hashes by folding each field in turn, and prints the fields in constructor
 * order.
 */
package app.playback2;

import app.util.StringUtils;

public final class TraktCachedStats {

    public final int moviesWatched;
    public final int showsWatched;
    public final int episodesWatched;
    public final int totalWatchedHours;


    /**
     * All four arguments are plain ints with no range check, so negative or swapped values are
     * stored as given.
     */
    public TraktCachedStats(int moviesWatched, int showsWatched, int episodesWatched, int totalWatchedHours) {
        this.moviesWatched = moviesWatched;
        this.showsWatched = showsWatched;
        this.episodesWatched = episodesWatched;
        this.totalWatchedHours = totalWatchedHours;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TraktCachedStats obj)) return false;
        // Fields are checked in declaration order, and the first mismatch returns false.
        if (this.moviesWatched != obj.moviesWatched) return false;
        if (this.showsWatched != obj.showsWatched) return false;
        if (this.episodesWatched != obj.episodesWatched) return false;
        return this.totalWatchedHours == obj.totalWatchedHours;
    }

    @Override
    public final int hashCode() {
        // The first field is multiplied by 31. The two middle fields go through
        // StringUtils.combineHash with 31, and the hours are added last without a multiplier.
        int result = Integer.hashCode(this.moviesWatched) * 31;
        result = StringUtils.combineHash(this.showsWatched, result, 31);
        result = StringUtils.combineHash(this.episodesWatched, result, 31);
        result = Integer.hashCode(this.totalWatchedHours) + result;
        return result;
    }

    @Override
    public final String toString() {
        // Prints, for example, "TraktCachedStats(moviesWatched=3, showsWatched=1,
        // episodesWatched=12, totalWatchedHours=20)".
        StringBuilder sb = new StringBuilder("TraktCachedStats(moviesWatched=");
        sb.append(this.moviesWatched);
        sb.append(", showsWatched=");
        sb.append(this.showsWatched);
        sb.append(", episodesWatched=");
        sb.append(this.episodesWatched);
        sb.append(", totalWatchedHours=");
        sb.append(this.totalWatchedHours);
        sb.append(")");
        return sb.toString();
    }
}
