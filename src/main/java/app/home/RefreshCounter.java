/*
 * Shared refresh state whose counter flow rises once per consumed refresh request.
 */
package app.home;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class RefreshCounter {
    public static final MutableStateFlow refreshCount = StateFlowKt.MutableStateFlow(0);
    public static volatile boolean refreshRequested;
    public static volatile boolean refreshing;
    public static volatile boolean paused;
    public static volatile long lastRefreshTime;

    /**
     * Only when a refresh was requested does it mark loading, set refreshing and raise the count,
     * for example from 3 to 4; the request is cleared either way, so a second call without a new
     * request changes nothing.
     */
    public static void consumeRefresh() {
        if (refreshRequested) {
            LoadFlags.loadingFlow.setValue(Boolean.TRUE);
            refreshing = true;
            Object value = refreshCount.getValue();
            refreshCount.setValue(Integer.valueOf(((Number) value).intValue() + 1));
        }
        refreshRequested = false;
    }
}
