/*
 * Static state shared across screens: a volatile refreshing flag, a loading StateFlow starting at
 * false and a progress StateFlow starting at 0. The two flows are exposed through static getters.
 */
package app.ui3;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class UiStateHolder {
    public static volatile boolean refreshing;
    public static final MutableStateFlow loadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final MutableStateFlow progressState = StateFlowKt.MutableStateFlow(0);

    public static MutableStateFlow getLoadingState() {
        return loadingState;
    }

    public static MutableStateFlow getProgressState() {
        return progressState;
    }
}
