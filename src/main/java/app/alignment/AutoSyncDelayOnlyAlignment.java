/*
 * Immutable outcome of an alignment that only shifts timing by a delay. It holds the offset in
 * milliseconds, its score and margin, how many segments passed, and a flag for the stable-segment
 * margin override. Equality compares all five fields, and hashing folds the same fields in
 * declaration order.
 */
package app.alignment;

import app.playback.StringBuilderHelper;
import app.util.StringUtils;

public final class AutoSyncDelayOnlyAlignment {
    public final double margin;
    public final double offsetMs;
    public final double score;
    public final int segmentsPassed;
    public final boolean stableSegmentMarginOverride;

    /**
     * Parameters follow field order: offset, score, margin, segments passed, override flag.
     */
    public AutoSyncDelayOnlyAlignment(double d, double d2, double d3, int i, boolean z) {
        this.offsetMs = d;
        this.score = d2;
        this.margin = d3;
        this.segmentsPassed = i;
        this.stableSegmentMarginOverride = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoSyncDelayOnlyAlignment)) {
            return false;
        }
        AutoSyncDelayOnlyAlignment autoSyncDelayOnlyAlignment = (AutoSyncDelayOnlyAlignment) obj;
        // The three doubles use Double.compare, so NaN equals NaN and 0.0 is not equal to -0.0;
        // the int and boolean use ==.
        return Double.compare(this.offsetMs, autoSyncDelayOnlyAlignment.offsetMs) == 0 && Double.compare(this.score, autoSyncDelayOnlyAlignment.score) == 0 && Double.compare(this.margin, autoSyncDelayOnlyAlignment.margin) == 0 && this.segmentsPassed == autoSyncDelayOnlyAlignment.segmentsPassed && this.stableSegmentMarginOverride == autoSyncDelayOnlyAlignment.stableSegmentMarginOverride;
    }

    @Override
    public final int hashCode() {
        // offsetMs, score, margin and segmentsPassed are folded in that order through the helpers,
        // and the boolean hash is added at the end.
        return Boolean.hashCode(this.stableSegmentMarginOverride) + StringUtils.combineIntHash(this.segmentsPassed, StringBuilderHelper.combineDoubleHash(StringBuilderHelper.combineDoubleHash(Double.hashCode(this.offsetMs) * 31, 31, this.score), 31, this.margin), 31);
    }

    @Override
    public final String toString() {
        return "AutoSyncDelayOnlyAlignment(offsetMs=" + this.offsetMs + ", score=" + this.score + ", margin=" + this.margin + ", segmentsPassed=" + this.segmentsPassed
                + ", stableSegmentMarginOverride=" + this.stableSegmentMarginOverride + ")";
    }
}
