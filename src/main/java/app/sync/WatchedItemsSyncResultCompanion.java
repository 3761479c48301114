/*
 * Hands out the shared WatchedItemsSyncResultSerializer instance, typed as b_2.
 */
package app.sync;

import ed.b_2;

public final class WatchedItemsSyncResultCompanion {
    public final b_2 serializer() {
        return WatchedItemsSyncResultSerializer.INSTANCE;
    }
}
