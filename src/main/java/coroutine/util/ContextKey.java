/*
 * Provides a singleton key for looking up an element in a coroutine context.
 */
package coroutine.util;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey implements CoroutineContext.Key {
    public static final ContextKey INSTANCE = new ContextKey();
}
