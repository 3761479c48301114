/*
 * Immutable cue timing that keeps the original start and end next to the retimed start and end,
 * all in milliseconds. copy$default builds a modified copy under a bitmask, so retiming code can
 * replace some fields and keep the rest. Equality and hashing cover all four times.
 */
package app.alignment;

import app.coroutines.MessageBuilders;
import app.dispatch2.StringResources;
import app.util.StringUtils;

public final class AutoSyncRetimedCue {
    public final long endTimeMs;
    public final long originalEndTimeMs;
    public final long originalStartTimeMs;
    public final long startTimeMs;

    /**
     * Parameter order is original start, original end, new start, new end.
     */
    public AutoSyncRetimedCue(long j, long j2, long j3, long j4) {
        this.originalStartTimeMs = j;
        this.originalEndTimeMs = j2;
        this.startTimeMs = j3;
        this.endTimeMs = j4;
    }

    /**
     * Each set bit in i keeps the field from the source cue, and each clear bit takes the passed
     * value: bit 1 is original start, 2 original end, 4 start, 8 end. For example, mask 3 with
     * j3=5000 and j4=7000 keeps both originals and sets start 5000 and end 7000. Mask 15 yields an
     * equal copy, and mask 0 uses all four arguments.
     */
    public static AutoSyncRetimedCue copy$default(AutoSyncRetimedCue autoSyncRetimedCue, long j, long j2, long j3, long j4, int i) {
        return new AutoSyncRetimedCue((i & 1) != 0 ? autoSyncRetimedCue.originalStartTimeMs : j, (i & 2) != 0 ? autoSyncRetimedCue.originalEndTimeMs : j2, (i & 4) != 0 ? autoSyncRetimedCue.startTimeMs : j3, (i & 8) != 0 ? autoSyncRetimedCue.endTimeMs : j4);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoSyncRetimedCue)) {
            return false;
        }
        AutoSyncRetimedCue autoSyncRetimedCue = (AutoSyncRetimedCue) obj;
        return this.originalStartTimeMs == autoSyncRetimedCue.originalStartTimeMs && this.originalEndTimeMs == autoSyncRetimedCue.originalEndTimeMs && this.startTimeMs == autoSyncRetimedCue.startTimeMs && this.endTimeMs == autoSyncRetimedCue.endTimeMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.endTimeMs) + StringUtils.combineLongHash(StringUtils.combineLongHash(Long.hashCode(this.originalStartTimeMs) * 31, 31, this.originalEndTimeMs), 31, this.startTimeMs);
    }

    @Override
    public final String toString() {
        // The helpers must be fed in field order so that each label precedes its value; endTimeMs
        // and the closing parenthesis are appended last.
        StringBuilder builder = StringResources.startLongBuilder(this.originalStartTimeMs, "AutoSyncRetimedCue(originalStartTimeMs=", ", originalEndTimeMs=");
        builder.append(this.originalEndTimeMs);
        MessageBuilders.appendBetween(this.startTimeMs, ", startTimeMs=", ", endTimeMs=", builder);
        return MessageBuilders.finishWithLong(this.endTimeMs, ")", builder);
    }
}
