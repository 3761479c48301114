/*
 * Immutable result of a watched-items sync: the upserted and deleted item counts, plus whether a
 * snapshot was used and whether local items were kept. All four fields feed equals and hashCode,
 * so results with the same values compare equal and hash alike, and toString prints them in
 * declaration order.
 */
package app.sync;

import app.dispatch2.StringResources;
import app.util.StringUtils;

public final class WatchedItemsRemoteSyncResult {
    public final int upsertedItems;
    public final int deletedItems;
    public final boolean usedSnapshot;
    public final boolean preservedLocalItems;

    /**
     * The parameters follow the field order: the two counts first, then the two flags.
     */
    public WatchedItemsRemoteSyncResult(int upsertedItems, int deletedItems, boolean usedSnapshot, boolean preservedLocalItems) {
        this.upsertedItems = upsertedItems;
        this.deletedItems = deletedItems;
        this.usedSnapshot = usedSnapshot;
        this.preservedLocalItems = preservedLocalItems;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WatchedItemsRemoteSyncResult)) {
            return false;
        }
        WatchedItemsRemoteSyncResult watchedItemsRemoteSyncResult = (WatchedItemsRemoteSyncResult) obj;
        if (this.upsertedItems != watchedItemsRemoteSyncResult.upsertedItems) {
            return false;
        }
        if (this.deletedItems != watchedItemsRemoteSyncResult.deletedItems) {
            return false;
        }
        if (this.usedSnapshot != watchedItemsRemoteSyncResult.usedSnapshot) {
            return false;
        }
        return this.preservedLocalItems == watchedItemsRemoteSyncResult.preservedLocalItems;
    }

    public final int hashCode() {
        // upsertedItems times 31 seeds the hash, deletedItems and then usedSnapshot are folded in,
        // and preservedLocalItems is added last.
        return Boolean.hashCode(this.preservedLocalItems) + StringUtils.combineFlag(StringUtils.combineHash(this.deletedItems, Integer.hashCode(this.upsertedItems) * 31, 31), 31, this.usedSnapshot);
    }

    public final String toString() {
        // The usedSnapshot label comes from startBuilder, so only its value is appended next,
        // followed by the last field and the closing parenthesis.
        StringBuilder builder = StringResources.startBuilder(this.upsertedItems, "WatchedItemsRemoteSyncResult(upsertedItems=", ", deletedItems=", ", usedSnapshot=", this.deletedItems);
        builder.append(this.usedSnapshot);
        builder.append(", preservedLocalItems=");
        builder.append(this.preservedLocalItems);
        builder.append(")");
        return builder.toString();
    }
}
