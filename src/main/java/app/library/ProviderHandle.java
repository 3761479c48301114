/*
 * Groups a provider's step handler, its observable StateFlow and its descriptor behind one handle.
 */
package app.library;

import kotlinx.coroutines.flow.StateFlow;

public interface ProviderHandle {

    public abstract ProviderStep getHandler();

    public abstract StateFlow getState();

    public abstract ProviderDescriptor getDescriptor();
}
