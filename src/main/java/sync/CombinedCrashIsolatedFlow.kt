package sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The latest values of [flows] as one list, in their order (flowEmitLambda case 8). Pick: [kind] 0 is the one form. */
class CombinedCrashIsolatedFlow(flows: Array<out Flow<*>>, kind: Int) :
    Flow<List<Any?>> by combine(flows.map { it as Flow<Any?> }, { it.toList() })
