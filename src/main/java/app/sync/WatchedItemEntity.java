/*
 * Stateless SyncEntity subtype, with one shared static INSTANCE for callers.
 */
package app.sync;

public final class WatchedItemEntity extends SyncEntity {
    public static final WatchedItemEntity INSTANCE = new WatchedItemEntity();
}
