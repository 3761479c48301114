/*
 * Declares a suspending dispatch of an action together with a request, and a source key that
 * identifies the step.
 */
package app.library;

import kotlin.coroutines.Continuation;

public interface ProviderStep {

    public abstract Object dispatch(ActionDto actiondto, DispatchRequest dispatchrequest, Continuation continuation);

    public abstract SourceKey getSourceKey();

    /**
     * An implementation that does not override this reports CollectionsUiState.NONE.
     */
    public default CollectionsUiState getUiState() {
        return CollectionsUiState.NONE;
    }
}
