/*
 * Holds the counts of applied and pushed upserts and deletes from one library sync, plus two flags
 * for snapshot use and kept local items, as a final immutable value. equals, hashCode and toString
 * all read the same six fields, so two results with equal counters and flags compare equal and
 * hash alike.
 */
package app.sync;

import app.coroutines.MessageBuilders;
import app.dispatch2.StringResources;
import app.util.StringUtils;

public final class LibrarySyncResult {
    public final int appliedUpserts;
    public final int appliedDeletes;
    public final int pushedUpserts;
    public final int pushedDeletes;
    public final boolean usedSnapshot;
    public final boolean preservedLocalItems;

    /**
     * pushedDeletes is the last parameter, after the two booleans, so positional callers cannot
     * simply follow the field order.
     */
    public LibrarySyncResult(int appliedUpserts, int appliedDeletes, int pushedUpserts, boolean usedSnapshot, boolean preservedLocalItems, int pushedDeletes) {
        this.appliedUpserts = appliedUpserts;
        this.appliedDeletes = appliedDeletes;
        this.pushedUpserts = pushedUpserts;
        this.pushedDeletes = pushedDeletes;
        this.usedSnapshot = usedSnapshot;
        this.preservedLocalItems = preservedLocalItems;
    }

    /**
     * The instanceof check is enough here because the class is final, so no subclass can upset
     * symmetry.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LibrarySyncResult)) {
            return false;
        }
        LibrarySyncResult librarySyncResult = (LibrarySyncResult) obj;
        if (this.appliedUpserts != librarySyncResult.appliedUpserts) {
            return false;
        }
        if (this.appliedDeletes != librarySyncResult.appliedDeletes) {
            return false;
        }
        if (this.pushedUpserts != librarySyncResult.pushedUpserts) {
            return false;
        }
        if (this.pushedDeletes != librarySyncResult.pushedDeletes) {
            return false;
        }
        if (this.usedSnapshot != librarySyncResult.usedSnapshot) {
            return false;
        }
        return this.preservedLocalItems == librarySyncResult.preservedLocalItems;
    }

    /**
     * Fields are folded in the order appliedUpserts, appliedDeletes, pushedUpserts, pushedDeletes,
     * usedSnapshot, and the hash of preservedLocalItems is added last.
     */
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.appliedUpserts) * 31;
        int afterAppliedDeletes = StringUtils.combineHash(this.appliedDeletes, hashCode, 31);
        int afterPushedUpserts = StringUtils.combineHash(this.pushedUpserts, afterAppliedDeletes, 31);
        return Boolean.hashCode(this.preservedLocalItems) + StringUtils.combineFlag(StringUtils.combineHash(this.pushedDeletes, afterPushedUpserts, 31), 31, this.usedSnapshot);
    }

    public final String toString() {
        // The printed label is LibraryRemoteSyncResult rather than the class name, so log searches
        // need that text.
        StringBuilder builder = StringResources.startBuilder(this.appliedUpserts, "LibraryRemoteSyncResult(appliedUpserts=", ", appliedDeletes=", ", pushedUpserts=", this.appliedDeletes);
        MessageBuilders.appendAlternating(this.pushedUpserts, this.pushedDeletes, ", pushedDeletes=", ", usedSnapshot=", builder);
        builder.append(this.usedSnapshot);
        builder.append(", preservedLocalItems=");
        builder.append(this.preservedLocalItems);
        builder.append(")");
        return builder.toString();
    }
}
