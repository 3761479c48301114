/*
 * Immutable value that maps one anime episode number to a TVDB season and episode. It compares and
 * hashes on all three fields and prints them in constructor order.
 */
package app.playback2;

import app.util.StringUtils;

public final class EpisodeMapping {

    public final int animeEpisode;
    public final int tvdbEpisode;
    public final int tvdbSeason;


    /**
     * The argument order is anime episode, season, then episode. Swapping the last two still
     * compiles but gives a different mapping.
     */
    public EpisodeMapping(int animeEpisode, int tvdbSeason, int tvdbEpisode) {
        this.animeEpisode = animeEpisode;
        this.tvdbSeason = tvdbSeason;
        this.tvdbEpisode = tvdbEpisode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EpisodeMapping obj)) return false;
        if (this.animeEpisode != obj.animeEpisode) return false;
        if (this.tvdbSeason != obj.tvdbSeason) return false;
        // All three fields must match; two mappings that differ only in tvdbSeason are unequal.
        return this.tvdbEpisode == obj.tvdbEpisode;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.animeEpisode) * 31;
        // StringUtils.combineHash receives the season, the running total and 31, and mixes in the
        // middle field. The episode is then added last without a multiplier.
        result = StringUtils.combineHash(this.tvdbSeason, result, 31);
        result = Integer.hashCode(this.tvdbEpisode) + result;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EpisodeMapping(animeEpisode=");
        sb.append(this.animeEpisode);
        sb.append(", tvdbSeason=");
        sb.append(this.tvdbSeason);
        sb.append(", tvdbEpisode=");
        sb.append(this.tvdbEpisode);
        sb.append(")");
        return sb.toString();
    }
}
