/*
 * Immutable pairing of a reference timestamp with a target timestamp in milliseconds, compared by
 * both values. Its text form is labelled "Match(".
 */
package app.alignment;

import app.coroutines.MessageBuilders;
import app.dispatch2.StringResources;

public final class Match2 {
    public final long referenceMs;
    public final long targetMs;

    public Match2(long j, long j2) {
        this.referenceMs = j;
        this.targetMs = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Match2)) {
            return false;
        }
        Match2 match2 = (Match2) obj;
        return this.referenceMs == match2.referenceMs && this.targetMs == match2.targetMs;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the reference hash plus the target hash, so swapping the two values
        // usually changes it.
        return Long.hashCode(this.targetMs) + (Long.hashCode(this.referenceMs) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringResources.startLongBuilder(this.referenceMs, "Match(referenceMs=", ", targetMs=");
        return MessageBuilders.finishWithLong(this.targetMs, ")", builder);
    }
}
