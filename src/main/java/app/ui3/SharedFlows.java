/*
 * Process-wide static state: a mutable count flow that starts at 12, a second name for that flow,
 * and a volatile debug switch.
 */
package app.ui3;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class SharedFlows {

    public static final MutableStateFlow countFlow = StateFlowKt.MutableStateFlow(12);

    public static final MutableStateFlow countFlowAlias = countFlow;

    public static volatile boolean isDebugEnabled;
}
