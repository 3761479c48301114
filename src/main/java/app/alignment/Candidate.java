/*
 * Immutable candidate alignment offset in milliseconds, with the number of matches, its score and
 * the number of segments it was judged over. Equality compares all four fields, with
 * Double.compare on the score.
 */
package app.alignment;

import app.playback.StringBuilderHelper;
import app.util.StringUtils;
import g1.l1_2;

public final class Candidate {
    public final int matches;
    public final long offsetMs;
    public final double score;
    public final int segments;

    /**
     * Parameter order is offset, matches, score, segments, which differs from the alphabetical
     * field declarations.
     */
    public Candidate(long j, int i, double d, int i2) {
        this.offsetMs = j;
        this.matches = i;
        this.score = d;
        this.segments = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Candidate)) {
            return false;
        }
        Candidate candidate = (Candidate) obj;
        return this.offsetMs == candidate.offsetMs && this.matches == candidate.matches && Double.compare(this.score, candidate.score) == 0 && this.segments == candidate.segments;
    }

    @Override
    public final int hashCode() {
        // Offset and matches are combined first, score is folded in next, and the segment count is
        // added last.
        return Integer.hashCode(this.segments) + StringBuilderHelper.combineDoubleHash(StringUtils.combineIntHash(this.matches, Long.hashCode(this.offsetMs) * 31, 31), 31, this.score);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Candidate(offsetMs=");
        sb.append(this.offsetMs);
        sb.append(", matches=");
        sb.append(this.matches);
        sb.append(", score=");
        sb.append(this.score);
        sb.append(", segments=");
        return l1_2.m(sb, this.segments, ")");
    }
}
