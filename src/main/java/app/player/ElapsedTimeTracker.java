/*
 * Measures time that accrues only while a caller-reported running flag is true. Each
 * computeElapsed call supplies the current time and both flags; closed intervals are folded into
 * accumulatedMs while runningSince marks the open one. Disabling clears both.
 */
package app.player;

import kotlin.ranges.RangesKt;

public final class ElapsedTimeTracker {
    public long accumulatedMs;
    public Long runningSince;

    public final void reset() {
        this.accumulatedMs = 0L;
        this.runningSince = null;
    }

    // Accumulated time plus the interval still running at nowMs.
    public final long computeElapsed(long nowMs, boolean enabled, boolean running) {
        Long beginTimestamp;
        long j3 = 0;
        if (enabled) {
            if (running) {
                // Only the first running call stamps the start, so the interval spans from that
                // call: running at 1000 and then at 1500 returns 0 and then 500.
                if (this.runningSince == null) {
                    this.runningSince = Long.valueOf(nowMs);
                }
            } else {
                beginTimestamp = this.runningSince;
                if (beginTimestamp != null) {
                    // A nowMs earlier than the start adds zero rather than subtracting from the
                    // total.
                    this.accumulatedMs = this.accumulatedMs + RangesKt.coerceAtLeast(nowMs - beginTimestamp.longValue(), 0L);
                    this.runningSince = null;
                }
            }
            beginTimestamp = this.runningSince;
            if (beginTimestamp != null) {
                j3 = RangesKt.coerceAtLeast(nowMs - beginTimestamp.longValue(), 0L);
            }
            return this.accumulatedMs + j3;
        }
        if (this.accumulatedMs != 0 || this.runningSince != null) {
            reset();
        }
        return 0L;
    }
}
