/*
 * Immutable key that can be used in hash-based maps and sets, because equals and hashCode cover
 * exactly the same two fields.
 */
package app.playback2;

/**
 * Pairs a Ixrivo id with a TVDB season number, with value equality on both.
 */
public final class AnimeSeasonEntry {

    public final long ixrivoId;
    public final int tvdbSeason;


    public AnimeSeasonEntry(long ixrivoId, int tvdbSeason) {
        this.ixrivoId = ixrivoId;
        this.tvdbSeason = tvdbSeason;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AnimeSeasonEntry obj)) return false;
        if (this.ixrivoId != obj.ixrivoId) return false;
        return this.tvdbSeason == obj.tvdbSeason;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * hash(id) + season. For example, id 5 and season 2 give 31*5 + 2 = 157.
        int result = Long.hashCode(this.ixrivoId) * 31;
        result = Integer.hashCode(this.tvdbSeason) + result;
        return result;
    }

    @Override
    public final String toString() {
        return "AnimeSeasonEntry(ixrivoId=" + this.ixrivoId + ", tvdbSeason=" + this.tvdbSeason + ")";
    }
}
