/*
 * Immutable record of one group that pairs a run of reference cues with a run of target cues. Each
 * run is a start index plus a count, and the group carries the cost of the pairing. The grouping
 * index in this package keys these records by their two counts only, so groups with different
 * start indexes or costs can share a key. Equality and hashing use all five fields.
 */
package app.alignment;

import app.coroutines.MessageBuilders;
import app.dispatch2.StringResources;
import app.util.StringUtils;

public final class AutoSyncCueGroup {
    public final double cost;
    public final int referenceCount;
    public final int referenceStartIndex;
    public final int targetCount;
    public final int targetStartIndex;

    /**
     * Parameters are reference start, reference count, target start, target count, cost, matching
     * the field order.
     */
    public AutoSyncCueGroup(int i, int i2, int i3, int i4, double d) {
        this.referenceStartIndex = i;
        this.referenceCount = i2;
        this.targetStartIndex = i3;
        this.targetCount = i4;
        this.cost = d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoSyncCueGroup)) {
            return false;
        }
        AutoSyncCueGroup autoSyncCueGroup = (AutoSyncCueGroup) obj;
        // Cost is compared with Double.compare, so NaN costs count as equal and 0.0 differs from
        // -0.0.
        return this.referenceStartIndex == autoSyncCueGroup.referenceStartIndex && this.referenceCount == autoSyncCueGroup.referenceCount && this.targetStartIndex == autoSyncCueGroup.targetStartIndex && this.targetCount == autoSyncCueGroup.targetCount && Double.compare(this.cost, autoSyncCueGroup.cost) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.cost) + StringUtils.combineIntHash(this.targetCount, StringUtils.combineIntHash(this.targetStartIndex, StringUtils.combineIntHash(this.referenceCount, Integer.hashCode(this.referenceStartIndex) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The text is built across two helpers and finished here. The labels passed to each helper
        // must line up with the values that follow them, and cost with the closing parenthesis is
        // appended last.
        StringBuilder startIntBuilder = StringResources.startIntBuilder(this.referenceStartIndex, "AutoSyncCueGroup(referenceStartIndex=", ", referenceCount=", ", targetStartIndex=", this.referenceCount);
        MessageBuilders.alternating(this.targetStartIndex, this.targetCount, ", targetCount=", ", cost=", startIntBuilder);
        startIntBuilder.append(this.cost);
        startIntBuilder.append(")");
        return startIntBuilder.toString();
    }
}
