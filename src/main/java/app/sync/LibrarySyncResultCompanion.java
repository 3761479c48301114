/*
 * Hands out the shared LibrarySyncResultSerializer instance, typed as b_2.
 */
package app.sync;

import ed.b_2;

public final class LibrarySyncResultCompanion {
    public final b_2 serializer() {
        return LibrarySyncResultSerializer.INSTANCE;
    }
}
