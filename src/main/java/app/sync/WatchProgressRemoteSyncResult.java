/*
 * Immutable result of a watch-progress sync: the upserted and deleted entry counts, plus whether a
 * snapshot was used and whether local items were kept. equals and hashCode read all four fields,
 * so results with the same values compare equal and hash alike, and toString prints the fields in
 * declaration order.
 */
package app.sync;

import app.dispatch2.StringResources;
import app.util.StringUtils;

public final class WatchProgressRemoteSyncResult {
    public final int upsertedEntries;
    public final int deletedEntries;
    public final boolean usedSnapshot;
    public final boolean preservedLocalItems;

    /**
     * Unlike LibrarySyncResult, the parameters follow the field order: the two counts first, then
     * the two flags.
     */
    public WatchProgressRemoteSyncResult(int upsertedEntries, int deletedEntries, boolean usedSnapshot, boolean preservedLocalItems) {
        this.upsertedEntries = upsertedEntries;
        this.deletedEntries = deletedEntries;
        this.usedSnapshot = usedSnapshot;
        this.preservedLocalItems = preservedLocalItems;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WatchProgressRemoteSyncResult)) {
            return false;
        }
        WatchProgressRemoteSyncResult watchProgressRemoteSyncResult = (WatchProgressRemoteSyncResult) obj;
        if (this.upsertedEntries != watchProgressRemoteSyncResult.upsertedEntries) {
            return false;
        }
        if (this.deletedEntries != watchProgressRemoteSyncResult.deletedEntries) {
            return false;
        }
        if (this.usedSnapshot != watchProgressRemoteSyncResult.usedSnapshot) {
            return false;
        }
        return this.preservedLocalItems == watchProgressRemoteSyncResult.preservedLocalItems;
    }

    public final int hashCode() {
        // upsertedEntries seeds the hash times 31, deletedEntries and usedSnapshot are folded in
        // next, and preservedLocalItems is added at the end.
        return Boolean.hashCode(this.preservedLocalItems) + StringUtils.combineFlag(StringUtils.combineHash(this.deletedEntries, Integer.hashCode(this.upsertedEntries) * 31, 31), 31, this.usedSnapshot);
    }

    public final String toString() {
        // startBuilder takes the first int, then three labels, then the second int; the
        // usedSnapshot label is added here, so only its value is appended next.
        StringBuilder builder = StringResources.startBuilder(this.upsertedEntries, "WatchProgressRemoteSyncResult(upsertedEntries=", ", deletedEntries=", ", usedSnapshot=", this.deletedEntries);
        builder.append(this.usedSnapshot);
        builder.append(", preservedLocalItems=");
        builder.append(this.preservedLocalItems);
        builder.append(")");
        return builder.toString();
    }
}
