/*
 * Immutable summary of reference cue timing: the cue count, the first and last start times, and a
 * hash over the timings. Two fingerprints are equal only when all four values match.
 */
package app.alignment;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;

public final class ReferenceTimingFingerprint {
    public final int cueCount;
    public final long firstStartMs;
    public final long lastStartMs;
    public final long timingHash;

    /**
     * The parameters come as first start, last start, timing hash, cue count. Because the cue
     * count is last, unlike the field order, a swap of arguments still compiles.
     */
    public ReferenceTimingFingerprint(long j, long j2, long j3, int i) {
        this.cueCount = i;
        this.firstStartMs = j;
        this.lastStartMs = j2;
        this.timingHash = j3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferenceTimingFingerprint)) {
            return false;
        }
        ReferenceTimingFingerprint referenceTimingFingerprint = (ReferenceTimingFingerprint) obj;
        return this.cueCount == referenceTimingFingerprint.cueCount && this.firstStartMs == referenceTimingFingerprint.firstStartMs && this.lastStartMs == referenceTimingFingerprint.lastStartMs && this.timingHash == referenceTimingFingerprint.timingHash;
    }

    @Override
    public final int hashCode() {
        // cueCount, firstStartMs and lastStartMs are combined in that order, and the timing hash
        // is added at the end.
        return Long.hashCode(this.timingHash) + StringUtils.combineLongHash(StringUtils.combineLongHash(Integer.hashCode(this.cueCount) * 31, 31, this.firstStartMs), 31, this.lastStartMs);
    }

    @Override
    public final String toString() {
        // The helpers are fed in printed order so each label precedes its value. timingHash and
        // the closing parenthesis finish the text.
        StringBuilder startLongIntBuilder = StringBuilderHelper.startLongIntBuilder(this.firstStartMs, "ReferenceTimingFingerprint(cueCount=", this.cueCount, ", firstStartMs=");
        MessageBuilders.appendBetween(this.lastStartMs, ", lastStartMs=", ", timingHash=", startLongIntBuilder);
        return MessageBuilders.finishWithLong(this.timingHash, ")", startLongIntBuilder);
    }
}
