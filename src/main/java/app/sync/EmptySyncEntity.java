/*
 * SyncEntity subtype that adds no state, shared through the static INSTANCE.
 */
package app.sync;

public final class EmptySyncEntity extends SyncEntity {
    public static final EmptySyncEntity INSTANCE = new EmptySyncEntity();
}
