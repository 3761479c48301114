/*
 * Three process-wide Boolean state flows for loading, error and dismissed state, each created with
 * FALSE when the class initializes; RefreshCounter.consumeRefresh sets loadingFlow to TRUE.
 */
package app.home;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class LoadFlags {
    public static final MutableStateFlow loadingFlow;
    public static final MutableStateFlow errorFlow;
    public static final MutableStateFlow dismissedFlow;

    static {
        Boolean initial = Boolean.FALSE;
        loadingFlow = StateFlowKt.MutableStateFlow(initial);
        errorFlow = StateFlowKt.MutableStateFlow(initial);
        dismissedFlow = StateFlowKt.MutableStateFlow(initial);
    }
}
