/*
 * Contract for running a suspending two-argument block and exposing a data flow.
 */
package coroutine.util;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public interface ScopedRunner {
    Object launchScoped(Function2 function2, Continuation continuation);

    Flow getData();
}
