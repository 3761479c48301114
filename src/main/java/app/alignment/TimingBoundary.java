/*
 * Immutable mapping of one original time to its retimed value in milliseconds, compared and hashed
 * by both values.
 */
package app.alignment;

import app.coroutines.MessageBuilders;
import app.dispatch2.StringResources;

public final class TimingBoundary {
    public final long originalMs;
    public final long retimedMs;

    public TimingBoundary(long j, long j2) {
        this.originalMs = j;
        this.retimedMs = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimingBoundary)) {
            return false;
        }
        TimingBoundary timingBoundary = (TimingBoundary) obj;
        return this.originalMs == timingBoundary.originalMs && this.retimedMs == timingBoundary.retimedMs;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the original hash plus the retimed hash.
        return Long.hashCode(this.retimedMs) + (Long.hashCode(this.originalMs) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringResources.startLongBuilder(this.originalMs, "TimingBoundary(originalMs=", ", retimedMs=");
        return MessageBuilders.finishWithLong(this.retimedMs, ")", builder);
    }
}
