/*
 * Process-wide holder of one nullable state value that starts as null. Writers use the mutable
 * flow, readers get a read-only view, and clear resets the value to null.
 */
package app.alignment;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class CueSyncState {
    public static final MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow state = FlowKt.asStateFlow(mutableState);

    public static void clear() {
        mutableState.setValue(null);
    }
}
