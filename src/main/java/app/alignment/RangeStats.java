/*
 * Budget tracker for a sequence of range downloads. It holds a fixed deadline on the
 * System.nanoTime clock and two mutable counters for requests made and bytes downloaded. The
 * limits of 16 requests and 25165824 bytes (24 MiB) appear only as constants in the hash and text
 * form.
 */
package app.alignment;

import app.playback.StringBuilderHelper;
import app.util.StringUtils;

import kotlin.ranges.RangesKt;

public final class RangeStats {
    public final long deadlineNs;
    /**
     * Both counters are mutable and are part of equals and hashCode. A RangeStats used as a hash
     * key would be lost once either counter changes.
     */
    public int requests = 0;
    public long bytesDownloaded = 0;

    public RangeStats(long j) {
        this.deadlineNs = j;
    }

    public final long remainingMs() {
        // Nanoseconds left are divided down to milliseconds and floored at 0. A deadline 2.5 s
        // away gives 2500, 999999 ns left gives 0, and a passed deadline gives 0 rather than a
        // negative value.
        return RangesKt.coerceAtLeast((this.deadlineNs - System.nanoTime()) / 1000000, 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RangeStats)) {
            return false;
        }
        RangeStats rangeStats = (RangeStats) obj;
        return this.requests == rangeStats.requests && this.bytesDownloaded == rangeStats.bytesDownloaded && this.deadlineNs == rangeStats.deadlineNs;
    }

    @Override
    public final int hashCode() {
        // The constant limits are folded in too, so they add the same amount to every instance's
        // hash.
        return Integer.hashCode(16) + StringUtils.combineLongHash(StringUtils.combineLongHash(StringUtils.combineLongHash(Integer.hashCode(this.requests) * 31, 31, this.bytesDownloaded), 31, this.deadlineNs), 31, 25165824);
    }

    @Override
    public final String toString() {
        StringBuilder startLongIntBuilder = StringBuilderHelper.startLongIntBuilder(this.bytesDownloaded, "RangeStats(requests=", this.requests, ", bytesDownloaded=");
        startLongIntBuilder.append(", deadlineNs=");
        startLongIntBuilder.append(this.deadlineNs);
        startLongIntBuilder.append(", maxBytes=");
        startLongIntBuilder.append(25165824);
        startLongIntBuilder.append(", maxRequests=");
        startLongIntBuilder.append(16);
        startLongIntBuilder.append(")");
        return startLongIntBuilder.toString();
    }
}
