/*
 * Declares a source-keyed contract for adding or removing a collection of items under an int
 * argument, with both calls suspending through a Kotlin Continuation.
 */
package app.library;

import java.util.Collection;

import kotlin.coroutines.Continuation;

public interface BatchSyncProvider {

    public abstract SourceKey getSourceKey();

    public abstract Object addItems(int i, Collection collection, Continuation continuation);

    public abstract Object removeItems(int i, Collection collection, Continuation continuation);
}
